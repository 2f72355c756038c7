package com.melverel.browser.http;

import com.melverel.browser.settings.BrowserSettings;

/**
 * Connection options of the program's own requests. The base address is read from the settings at
 * each request, so a changed setting applies at once.
 */
public class HttpOption {

    private static final int TIMEOUT_MILLIS = 15000;

    private final BrowserSettings settings;

    public HttpOption(BrowserSettings settings) {
        this.settings = settings;
    }

    public String getBaseUrl() {
        return settings.getServerUrl();
    }

    public int getConnectTimeout() {
        return TIMEOUT_MILLIS;
    }

    public int getReadTimeout() {
        return TIMEOUT_MILLIS;
    }
}
