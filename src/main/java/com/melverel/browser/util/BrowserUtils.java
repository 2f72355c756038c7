package com.melverel.browser.util;

import android.content.res.Resources;

/**
 * Helpers of the browser's screens.
 */
public final class BrowserUtils {
    private BrowserUtils() {
    }

    /**
     * Converts dp to pixels with the display's density.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
