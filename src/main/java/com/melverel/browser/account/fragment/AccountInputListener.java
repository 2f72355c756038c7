package com.melverel.browser.account.fragment;

import com.melverel.browser.view.PrefixedEditText;

/**
 * A delete at the start of the account removes its country code.
 */
final class AccountInputListener implements PrefixedEditText.InputListener {

    private final LoginControlFragment fragment;

    AccountInputListener(LoginControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteAtStart() {
        fragment.mAccountInput.setPrefix(null);
        if (fragment.listener != null) {
            fragment.listener.onCountryCleared();
        }
    }
}
