package com.melverel.browser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadManagerFragmentTest.ShadowTypedDownloadManager.class)
public class DownloadManagerFragmentTest {

    /** Robolectric's download records with the media type column a device's records have. */
    @Implements(DownloadManager.class)
    public static class ShadowTypedDownloadManager extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getColumnIndexOrThrow(String column) {
                    return DownloadManager.COLUMN_MEDIA_TYPE.equals(column) ? -2 : super.getColumnIndexOrThrow(column);
                }

                @Override
                public String getString(int column) {
                    if (column != -2) {
                        return super.getString(column);
                    }
                    ShadowRequest request = Shadow.extract(getRequest(getLong(getColumnIndex(DownloadManager.COLUMN_ID))));
                    return request.getMimeType().toString();
                }
            };
        }
    }

    private ShadowDownloadManager platform() {
        return shadowOf((DownloadManager) BrowserApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Gives the platform's record of a download its state and bytes. */
    private void progress(long id, int status, long bytesSoFar, long totalSize) {
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(platform().getRequest(id));
        request.setStatus(status);
        request.setBytesSoFar(bytesSoFar);
        request.setTotalSize(totalSize);
    }

    /** The VIEW intent the screen started, if any (the base screen also asks for permissions). */
    private Intent startedView() {
        Intent intent;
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
        long id = BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/files/a.zip", null, null);

        assertEquals(1, platform().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(platform().getRequest(id));
        assertEquals("http://example.com/files/a.zip", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/a.zip"));

        progress(id, DownloadManager.STATUS_RUNNING, 50, 200);
        ListView list = openList();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("a.zip", ((TextView) row.findViewById(R.id.download_name)).getText().toString());
        assertEquals(list.getContext().getString(R.string.download_state_format, list.getContext().getString(R.string.download_state_running), 25), ((TextView) row.findViewById(R.id.download_state)).getText().toString());
    }

    @Test
    public void onlyAFinishedDownloadOpensWithAViewIntent() {
        long paused = BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/c.pdf", null, null);
        progress(paused, DownloadManager.STATUS_PAUSED, 1, 10);
        long finished = BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/茶单.txt", null, "text/plain");
        progress(finished, DownloadManager.STATUS_SUCCESSFUL, 10, 10);
        ListView list = openList();
        assertEquals("c.pdf", ((DownloadFile) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, paused);
        assertEquals(null, startedView());

        list.performItemClick(null, 1, finished);
        Intent view = startedView();
        assertEquals("content://downloads/all_downloads/" + finished, view.getDataString());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void anEmptyListSaysSo() {
        ListView list = openList();

        assertEquals(0, list.getAdapter().getCount());
        TextView empty = (TextView) list.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(list.getContext().getString(R.string.download_list_empty), empty.getText().toString());
    }
}
