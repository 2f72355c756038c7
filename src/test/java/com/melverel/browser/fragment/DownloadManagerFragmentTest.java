/*
 * Tests the app's download manager and its list screen against Robolectric's download manager
 * shadow. startDownload enqueues a platform request. Helpers then set that request's status, byte
 * counts and destination, so the list screen sees a download in a chosen state. The list shows
 * each decoded file name with a progress line, and opens a finished download with a VIEW intent on
 * the download's content URI. When there are no downloads, it shows an empty view.
 */
package com.melverel.browser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.activity.DownloadManagerActivity;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.model.DownloadFile;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerFragmentTest {

    private ShadowDownloadManager platform() {
        return shadowOf((DownloadManager) BrowserApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Gives the platform's record of a download its state and bytes. */
    private void progress(long id, int status, long bytesSoFar, long totalSize) {
        // Writes go through the request's shadow, so these are the values a later query of the
        // platform returns.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(platform().getRequest(id));
        request.setStatus(status);
        request.setBytesSoFar(bytesSoFar);
        request.setTotalSize(totalSize);
    }

    /** Gives the platform's record of a download the file uri a device's holds, its path encoded. */
    private void recordFileUri(long id) {
        DownloadManager.Request request = platform().getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        request.setDestinationUri(Uri.fromFile(new File(shadow.getDestination().getPath())));
    }

    /** The VIEW intent the screen started, if any (the base screen also asks for permissions). */
    private Intent startedView() {
        Intent intent;
        // Skips started intents whose action is not VIEW. It returns the first VIEW intent, or
        // null once the queue runs out.
        do {
            intent = shadowOf(BrowserApp.getInstance()).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent;
    }

    private ListView openList() {
        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        return (ListView) activity.findViewById(R.id.download_list);
    }

    @Test
    public void aUrlGivenToTheManagerIsEnqueuedAndListed() {
        // With null for the last two arguments, the file name comes from the URL path: a.zip.
        long id = BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/files/a.zip", null, null);

        assertEquals(1, platform().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(platform().getRequest(id));
        assertEquals("http://example.com/files/a.zip", request.getUri().toString());
        // The destination is the Download directory plus the URL's last path segment.
        assertTrue(request.getDestination().getPath().endsWith("/Download/a.zip"));

        // 50 of 200 bytes is 25 percent, the number expected in the state text.
        progress(id, DownloadManager.STATUS_RUNNING, 50, 200);
        ListView list = openList();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.zip", ((TextView) row.findViewById(R.id.download_name)).getText().toString());
        assertEquals(list.getContext().getString(R.string.download_state_format, list.getContext().getString(R.string.download_state_running), 25), ((TextView) row.findViewById(R.id.download_state)).getText().toString());
    }

    @Test
    public void onlyAFinishedDownloadOpensWithAViewIntentAndItsDecodedName() {
        // The percent-encoded space must be shown decoded. The third argument of the second call
        // supplies the MIME type.
        long paused = BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/c%20d.pdf", null, null);
        progress(paused, DownloadManager.STATUS_PAUSED, 1, 10);
        long finished = BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/茶单.txt", null, "text/plain");
        progress(finished, DownloadManager.STATUS_SUCCESSFUL, 10, 10);
        recordFileUri(paused);
        recordFileUri(finished);
        ListView list = openList();
        // Rows keep enqueue order here, with the paused download first.
        assertEquals("c d.pdf", ((DownloadFile) list.getAdapter().getItem(0)).getName());
        assertEquals("茶单.txt", ((DownloadFile) list.getAdapter().getItem(1)).getName());

        // Each click passes the download id as the row id. A paused download starts no VIEW
        // intent.
        list.performItemClick(null, 0, paused);
        assertEquals(null, startedView());

        list.performItemClick(null, 1, finished);
        Intent view = startedView();
        // The intent points at the platform's content URI for the id rather than the file path,
        // and carries the MIME type given at enqueue.
        assertEquals("content://downloads/all_downloads/" + finished, view.getDataString());
        assertEquals("text/plain", view.getType());

        // Once the first download is marked finished it opens too. Since it was enqueued with no
        // MIME type, its intent has a null type.
        progress(paused, DownloadManager.STATUS_SUCCESSFUL, 10, 10);
        openList().performItemClick(null, 0, paused);
        assertEquals(null, startedView().getType());
    }

    @Test
    public void anEmptyListSaysSo() {
        ListView list = openList();

        // With no downloads, the list's empty view is visible and shows its message.
        assertEquals(0, list.getAdapter().getCount());
        TextView empty = (TextView) list.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(list.getContext().getString(R.string.download_list_empty), empty.getText().toString());
    }
}
