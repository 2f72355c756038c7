/*
 * Converts dp to pixels by screen density: 10 dp at density 2 is 20.
 */
package org.chromium.chrome.browser.widget.yyw_KProgressHUD;

import android.content.Context;

class Helper {

    static float dpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
