package acr.browser.lightning.account.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Applies the login control's state after the first layout pass of its view, once.
 */
final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LoginControlFragment fragment;
    private final View view;

    ViewLayoutListener(LoginControlFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.mInitLayout != null) {
            fragment.updateLoginState();
        }
    }
}
