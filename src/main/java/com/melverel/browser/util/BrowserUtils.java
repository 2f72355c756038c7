package com.melverel.browser.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.Toast;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.settings.BrowserSettings;

public final class BrowserUtils {

    private BrowserUtils() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Focuses the view and shows the soft keyboard for it after the delay.
     */
    public static void showSoftInput(final View view, long delayMillis) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager manager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delayMillis);
    }

    public static void showMessage(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The settings every page of the browser shares: links open in the same view, zoom by
     * gesture, pages fit the screen, DOM storage on, and JavaScript as asked.
     */
    public static void setupWebView(WebView webView, boolean javaScriptEnabled) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScriptEnabled);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        BrowserSettings browserSettings = BrowserSettings.getInstance();
        settings.setGeolocationEnabled(browserSettings.isLocationEnabled());
        settings.setSavePassword(browserSettings.isSavePasswords());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, browserSettings.isThirdPartyCookies());
        }
        webView.setWebViewClient(new WebViewClient());
        // The page's downloads go to the program's download manager.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                BrowserApp.getInstance().getDownloadManager().startDownload(url, contentDisposition, mimeType));
    }

    /**
     * Empties the browsing history: the program's history store and the form entries the WebView
     * keeps.
     */
    public static void clearHistory(Context context) {
        BrowserApp.getInstance().getHistoryManager().clearHistory();
        WebViewDatabase.getInstance(context).clearFormData();
    }

    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * Empties the WebView cache of the whole app, disk files included.
     */
    public static void clearCache(Context context) {
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * Clears what the privacy settings ask to be cleared when the browser exits.
     */
    public static void clearOnExit(Context context) {
        BrowserSettings settings = BrowserSettings.getInstance();
        if (settings.isClearCacheExit()) {
            clearCache(context);
        }
        if (settings.isClearHistoryExit()) {
            clearHistory(context);
        }
        if (settings.isClearCookiesExit()) {
            clearCookies(context);
        }
        if (settings.isClearWebStorageExit()) {
            WebStorage.getInstance().deleteAllData();
        }
    }
}
