package com.melverel.browser.account.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Applies the login control's state after the first layout pass of its view, once.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LoginControlFragment fragment;
    private final View rootView;

    GlobalLayoutListener(LoginControlFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.mInitLayout != null) {
            fragment.updateViewState();
        }
    }
}
