package com.melverel.browser.mvp.view;

import com.melverel.browser.account.model.Account;

/**
 * Told the answer of LoginPresenter.requestUserInfo. The current user is set before either call,
 * so a listener that only needs the app's current user overrides neither.
 */
public interface LoginListener {

    default void onUserInfoLoaded(Account account) {
    }

    default void onUserInfoFailed(String message) {
    }
}
