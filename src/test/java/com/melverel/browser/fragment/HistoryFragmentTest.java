/*
 * Checks the history list in the bookmark-and-history screen against pages that the main browser
 * reports as finished loading. setUp feeds two page loads through the WebView client of a
 * MainActivity. It then opens the history screen, moves its pager to the second page and drains
 * the main looper, so the list is filled before any test reads it. The tests read rows through the
 * adapter via text, then click clear, a row's delete button and a row itself, and check both the
 * list and the history manager.
 */
package com.melverel.browser.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.activity.BookMarkAndHistoryActivity;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.activity.MainActivity;
import com.melverel.fastbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    private BookMarkAndHistoryActivity activity;
    private ListView list;

    /**
     * The page the browser shows.
     */
    static WebView webView(View view) {
        // Searches depth first: the view itself if it is a WebView, otherwise each child in order,
        // returning the first match found. It returns null when the tree holds no WebView.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void setUp() {
        // The storage permission is granted before the browser activity is built, so that activity
        // starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView page = webView(browser.getWindow().getDecorView());
        // onPageFinished is called directly on the client the activity installed, which records
        // two visits without loading anything; second.example is the later one.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://first.example/");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://second.example/");
        activity = Robolectric.buildActivity(BookMarkAndHistoryActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.historyPage)).setCurrentItem(1);
        // Running the queued main-thread work fills the history adapter before the list is looked
        // up and read.
        ShadowLooper.idleMainLooper();
        list = (ListView) activity.findViewById(R.id.history_list);
    }

    private String text(int position, int id) {
        // Builds a fresh row for the position with no recycled view and reads the TextView with
        // the given id inside it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void visitedPagesShowNewestFirstUnderTodayAndClearEmptiesThem() {
        // Three rows means one day header at position 0 followed by the two visits, newest first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("今天", text(0, R.id.history_day));
        assertEquals("http://second.example/", text(1, R.id.history_url));
        assertEquals("http://first.example/", text(2, R.id.history_url));

        // Clearing must empty both the adapter and the history manager's stored list.
        activity.findViewById(R.id.btn_clear_history).performClick();

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, BrowserApp.getInstance().getHistoryManager().getHistoryList().size());
    }

    @Test
    public void deleteRemovesOneVisitAndATapOpensThePage() {
        // Deletes row 1, which holds second.example, leaving the header and first.example, so the
        // count drops from 3 to 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.history_delete).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("http://first.example/", text(1, R.id.history_url));

        // Position 1 now holds first.example, and the started intent carries that URL in the
        // "share_scheme" extra.
        list.performItemClick(null, 1, 0);

        assertEquals("http://first.example/",
                shadowOf(activity).getNextStartedActivity().getStringExtra("share_scheme"));
    }
}
