package acr.browser.lightning.account.fragment;

import android.view.View;

/**
 * The account's clear button empties the whole account, its country code included.
 */
final class ClearAccountListener implements View.OnClickListener {

    private final LoginControlFragment fragment;

    ClearAccountListener(LoginControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mAccountInput.setPrefix(null);
    }
}
