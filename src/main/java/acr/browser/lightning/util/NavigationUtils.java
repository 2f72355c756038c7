/*
 * Static helpers the account screens call before or while sending: whether a network is connected,
 * a message when none is, and whether a mobile number has the accepted form.
 */
package acr.browser.lightning.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

/**
 * Checks and helpers of the account screens.
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNetworkError(Context context) {
        BrowserUtils.showMessage(context, R.string.network_unavailable);
    }

    /**
     * Eleven digits starting with 1; spaces and dashes between them are allowed.
     */
    public static boolean isValidMobile(String mobile) {
        // Spaces and dashes are stripped first, so "123 4567-8901" becomes "12345678901" and
        // passes; a null number is invalid.
        return mobile != null && mobile.replaceAll("[ -]", "").matches("1\\d{10}");
    }
}
