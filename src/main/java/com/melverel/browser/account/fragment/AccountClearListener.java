package com.melverel.browser.account.fragment;

import android.view.View;

/**
 * The account's clear button empties the whole account, its country code included.
 */
final class AccountClearListener implements View.OnClickListener {

    private final LoginControlFragment fragment;

    AccountClearListener(LoginControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mAccountInput.setPrefix(null);
        if (fragment.listener != null) {
            fragment.listener.onCountryCleared();
        }
    }
}
