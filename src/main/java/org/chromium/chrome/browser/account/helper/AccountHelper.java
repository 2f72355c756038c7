package org.chromium.chrome.browser.account.helper;

import android.text.TextUtils;

import com.melverel.browser.account.model.Account;
import com.melverel.browser.app.BrowserApp;

/**
 * Answers whether a user is logged in: the program's current user, whose empty id means nobody.
 */
public class AccountHelper {
    private static final AccountHelper sInstance = new AccountHelper();

    public static AccountHelper get() {
        return sInstance;
    }

    public boolean isLogining() {
        Account user = BrowserApp.getInstance().getCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getUserId());
    }
}
