/*
 * Drives LoginPresenter.requestUserInfo against the account server that AccountServerRule
 * provides, with the listener storing whichever callback fires in the fields loaded or failure.
 * The request completes asynchronously, so each test waits through awaitMain until the field it
 * expects is set before asserting. The tests check the current user and the latest stored account
 * after success, and the server's message after failure.
 */
package com.melverel.browser.mvp.presenter;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.mvp.view.LoginListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.account.AccountServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static server.account.AccountServerRule.awaitMain;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Rule public AccountServerRule accountServer = new AccountServerRule();

    private Account loaded;
    private String failure;

    /**
     * Only one of the two fields is expected to be set per test; the other stays null.
     */
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onUserInfoLoaded(Account account) {
            loaded = account;
        }

        @Override
        public void onUserInfoFailed(String message) {
            failure = message;
        }
    };

    @Test
    public void requestUserInfoSetsTheCurrentUserFromTheServersAnswer() throws Exception {
        new LoginPresenter(listener).requestUserInfo("token-alice");
        awaitMain(() -> loaded != null);

        // Success sets the same Account as BrowserApp's current user and stores id 1001 and name
        // alice as AccountManager's latest user.
        assertEquals(loaded, BrowserApp.getInstance().getCurrentUser());
        assertEquals("1001", AccountManager.getInstance(BrowserApp.getAppContext()).getLatestUser().userId);
        assertEquals("alice", AccountManager.getInstance(BrowserApp.getAppContext()).getLatestUser().userName);
    }

    @Test
    public void anUnknownTokenIsAnsweredWithTheServersMessage() throws Exception {
        // An empty token is unknown to the server, so its message reaches onUserInfoFailed, no
        // account is loaded and the current user keeps an empty id.
        new LoginPresenter(listener).requestUserInfo("");
        awaitMain(() -> failure != null);

        assertEquals("未登录", failure);
        assertNull(loaded);
        assertEquals("", BrowserApp.getInstance().getCurrentUser().getUserId());
    }
}
