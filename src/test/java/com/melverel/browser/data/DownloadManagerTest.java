/*
 * Checks that a WebView prepared by the browser's utility passes a download on to the platform
 * download manager. The view's installed download listener is called the way a page would call it.
 * The recorded request must keep the URL, while the local file takes its name from the
 * content-disposition header rather than from the URL's path.
 */
package com.melverel.browser.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.webkit.WebView;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.util.BrowserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aDownloadFromTheWebViewReachesTheManagerUnderTheServersName() {
        WebView webView = new WebView(BrowserApp.getInstance());
        // Only the download listener that this setup installs on the view is used here.
        BrowserUtils.setupWebView(webView, false);

        // The URL path gives no usable file name, so report.pdf can only come from the header.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://example.com/get?id=7", "Mozilla/5.0",
                "attachment; filename=\"report.pdf\"", "application/pdf", 1024);

        android.app.DownloadManager platform = (android.app.DownloadManager)
                BrowserApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(platform).getRequestCount());
        Cursor cursor = platform.query(new android.app.DownloadManager.Query());
        cursor.moveToFirst();
        assertEquals("http://example.com/get?id=7", cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_URI)));
        // The local URI must end in the Download directory followed by the header's file name.
        assertTrue(cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI)).endsWith("/Download/report.pdf"));
    }
}
