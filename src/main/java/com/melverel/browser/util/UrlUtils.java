package com.melverel.browser.util;

import android.util.Patterns;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * True for a web address (with or without scheme), false for null, empty or other text.
     */
    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
