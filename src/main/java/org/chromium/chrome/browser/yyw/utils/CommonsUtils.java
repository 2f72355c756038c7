package org.chromium.chrome.browser.yyw.utils;

public class CommonsUtils {

    /**
     * The progress of a news collection request is shown by the host; these screens show none, so
     * there is nothing to hide.
     */
    public static void hideProgress() {
    }
}
