/*
 * Turns the result codes of a clear into a user message on the activity it holds. Code 1 shows the
 * history-cleared text and code 2 the cookies-cleared text.
 */
package com.melverel.browser.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

/**
 * Shows the result of a clear: message 1 for history, 2 for cookies.
 */
final class ClearResultHandler extends Handler {
    private final Activity activity;

    ClearResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored and shows nothing.
        switch (msg.what) {
            case 1:
                BrowserUtils.showMessage(activity, R.string.message_clear_history);
                break;
            case 2:
                BrowserUtils.showMessage(activity, R.string.message_cookies_cleared);
                break;
        }
    }
}
