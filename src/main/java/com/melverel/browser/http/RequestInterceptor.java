package com.melverel.browser.http;

import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * Adds the headers every request of the program carries.
 */
public class RequestInterceptor {

    public void intercept(HttpURLConnection connection) {
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        connection.setRequestProperty("User-Agent", "FastBrowser Android");
    }
}
