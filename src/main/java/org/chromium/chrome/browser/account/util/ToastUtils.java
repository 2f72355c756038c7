package org.chromium.chrome.browser.account.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast. The style tells a success from a failure; both are plain text here.
 */
public class ToastUtils {

    public enum Style {
        TOAST_SUCCESS, TOAST_FAILED
    }

    public static void show(Context context, String message, Style style) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
