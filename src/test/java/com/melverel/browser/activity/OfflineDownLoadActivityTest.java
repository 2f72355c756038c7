/*
 * Checks the offline-download screen, which is opened with a URL extra and hands the URL in its
 * edit field to the platform download manager when its button is pressed. A valid address gives
 * exactly one request for that URI and finishes the screen. An empty or malformed field shows a
 * toast and enqueues nothing. Text typed into the field is kept when the activity is recreated.
 * Robolectric's download manager shadow records the requests so they can be counted and queried.
 */
package com.melverel.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.melverel.browser.app.BrowserApp;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownLoadActivityTest {

    /**
     * Returns the controller rather than the activity, so a test can recreate it.
     */
    private ActivityController<OfflineDownLoadActivity> start(String url) {
        Intent intent = new Intent(BrowserApp.getInstance(), OfflineDownLoadActivity.class)
                .putExtra(OfflineDownLoadActivity.Companion.getOFFLINE_URL_EXTRA(), url);
        return Robolectric.buildActivity(OfflineDownLoadActivity.class, intent).setup();
    }

    /**
     * The system download service, whose shadow counts the requests the activity enqueues.
     */
    private DownloadManager platform() {
        return (DownloadManager) BrowserApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void theButtonStartsTheDownloadOfItsUrlAndCloses() {
        OfflineDownLoadActivity activity = start("http://example.com/app.apk").get();

        activity.findViewById(R.id.btnOfflineDownload).performClick();

        assertEquals(1, shadowOf(platform()).getRequestCount());
        // A default query returns every recorded download; with one request, the first row is the
        // new one.
        Cursor cursor = platform().query(new DownloadManager.Query());
        cursor.moveToFirst();
        assertEquals("http://example.com/app.apk", cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyOrInvalidFieldStartsNothingAndShowsTheMessage() {
        OfflineDownLoadActivity activity = start("http://example.com/app.apk").get();
        EditText field = (EditText) activity.findViewById(R.id.edittext);

        // Each failing case has its own toast message. Only the latest toast is read, so each
        // click is checked before the next one.
        field.setText("");
        activity.findViewById(R.id.btnOfflineDownload).performClick();
        assertEquals("网址不能为空", ShadowToast.getTextOfLatestToast());

        field.setText("not an address");
        activity.findViewById(R.id.btnOfflineDownload).performClick();
        assertEquals("请正确填写网址", ShadowToast.getTextOfLatestToast());
        // Neither click may enqueue anything or close the screen.
        assertEquals(0, shadowOf(platform()).getRequestCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTypedUrlSurvivesRecreation() {
        ActivityController<OfflineDownLoadActivity> controller = start("http://example.com/app.apk");
        ((EditText) controller.get().findViewById(R.id.edittext)).setText("http://example.com/other.zip");

        // Recreation goes through saved state. The field must show the typed text, not the URL
        // that came with the intent.
        controller.recreate();

        EditText field = (EditText) controller.get().findViewById(R.id.edittext);
        assertEquals("http://example.com/other.zip", field.getText().toString());
    }
}
