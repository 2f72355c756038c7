package com.melverel.browser.mvp.presenter;

import android.content.Context;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.account.request.AccountRequest;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.mvp.view.LoginListener;

import store.user.account.UserAccountFactory;

/**
 * Asks the account server for the current user. A user in the answer becomes the latest user and
 * the app's current user before the listener hears of it.
 */
public class LoginPresenter {

    private final LoginListener listener;

    public LoginPresenter(LoginListener listener) {
        this.listener = listener;
    }

    public final void requestUserInfo(String token) {
        new AccountRequest("/user/info").param("token", token).send().subscribe(answer -> {
            if (AccountRequest.isSuccess(answer)) {
                listener.onUserInfoLoaded(setCurrentUser(AccountRequest.readUser(answer)));
            } else {
                listener.onUserInfoFailed(AccountRequest.getMessage(answer));
            }
        }, error -> listener.onUserInfoFailed(error.getMessage()));
    }

    /**
     * Stores the user as the latest one and makes its account the app's current user.
     */
    public static Account setCurrentUser(LatestUser user) {
        Context context = BrowserApp.getAppContext();
        AccountManager.getInstance(context).saveLatestUser(user);
        Account account = new UserAccountFactory(context).createAccount(user.userId);
        BrowserApp.getInstance().setCurrentUser(account);
        return account;
    }
}
