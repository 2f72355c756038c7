package com.melverel.browser.http;

import android.text.TextUtils;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.app.BrowserApp;

import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * Adds the headers every request of the program carries, with the token of the latest signed-in
 * user when there is one.
 */
public class RequestInterceptor {

    public void intercept(HttpURLConnection connection) {
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        connection.setRequestProperty("User-Agent", "FastBrowser Android");
        String token = AccountManager.getInstance(BrowserApp.getAppContext()).getLatestUser().token;
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty("Token", token);
        }
    }
}
