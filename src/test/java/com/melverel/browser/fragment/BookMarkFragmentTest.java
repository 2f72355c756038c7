/*
 * Drives the bookmark screens end to end on Robolectric, against a store seeded in setUp with one
 * top-level folder, News, and one bookmark, Example. Tests open the activities and lay lists out
 * so rows can be built and tapped. They read results from the store, the list adapters and the
 * intents the shadows record. The cases cover listing, opening folders in place with back stepping
 * up, opening a URL in the main activity, edit-mode delete, single-row edit, moving rows through
 * the folder picker, refreshing on a bus event, and returning a picked bookmark as a result.
 */
package com.melverel.browser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.activity.AddBookMarkActivity;
import com.melverel.browser.activity.BookMarkActivity;
import com.melverel.browser.activity.BookMarkAndHistoryActivity;
import com.melverel.browser.activity.FolderPositionActivity;
import com.melverel.browser.activity.MainActivity;
import com.melverel.browser.activity.SaveBookMarkActivity;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.controller.BookMarkController;
import com.melverel.browser.event.BookMarkEvent;
import com.melverel.browser.model.BookMarkItem;
import com.melverel.fastbrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BookMarkFragmentTest {

    /**
     * Writes made here are expected on the screens, and the screens' changes are read back here.
     */
    private BookMarkController store;
    /**
     * Id of News, assigned by the store and read back so nested rows can be added under it.
     */
    private int folderId;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the base activity's storage check passes at creation.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        store = new BookMarkController(app);
        // The folder is added before the bookmark; the tests expect it in row 0 and the bookmark
        // in row 1.
        store.addFolder("News", 0, BookMarkItem.TYPE_FOLDER);
        folderId = store.getBookMarkList(0).get(0).getId();
        store.addBookMark("Example", "http://example.com/", 0, BookMarkItem.TYPE_BOOKMARK);
    }

    private BookMarkAndHistoryActivity startBookMarks() {
        BookMarkAndHistoryActivity activity = Robolectric.buildActivity(BookMarkAndHistoryActivity.class).setup().get();
        // Runs any posted work so the list is filled before a test reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ListView list(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        // A list that has never been measured and laid out has no size. The 2000-pixel height
        // leaves room for every row these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String rowTitle(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading a child of the list, so it
        // works for any position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.bookmark_title)).getText().toString();
    }

    private static void tapRow(ListView list, int position) {
        // Passes the adapter's own view and id, so the click listener gets the same arguments as a
        // real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * The bookmarks page in edit mode with the given rows selected.
     */
    private static ListView selectRows(Activity activity, int... rows) {
        // Lays the list out, then turns on edit mode, where taps select rows instead of opening
        // them. With no rows given, it only enters edit mode.
        ListView list = list(activity, R.id.bookmark_list);
        activity.findViewById(R.id.btn_edit_bookmark).performClick();
        for (int row : rows) {
            tapRow(list, row);
        }
        return list;
    }

    private static Intent nextStarted(Activity activity) {
        // Takes the next intent recorded for this activity, or null. Each call consumes one
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bookmarksPageListsFolderThenBookmark() {
        ListView list = list(startBookMarks(), R.id.bookmark_list);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("News", rowTitle(list, 0));
        assertEquals("Example", rowTitle(list, 1));
    }

    @Test
    public void openedFolderShowsItsBookmarksAndBackGoesUpThenCloses() {
        // Adds depth: News holds Sport, which holds Score.
        store.addFolder("Sport", folderId, BookMarkItem.TYPE_FOLDER);
        int sportId = store.getBookMarkList(folderId).get(0).getId();
        store.addBookMark("Score", "http://score.example/", sportId, BookMarkItem.TYPE_BOOKMARK);
        BookMarkAndHistoryActivity top = startBookMarks();
        // From the top page, a folder opens in a new BookMarkActivity titled with the folder's
        // name.
        tapRow(list(top, R.id.bookmark_list), 0);
        Intent news = nextStarted(top);
        assertEquals(BookMarkActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("News", news.getStringExtra(BookMarkActivity.Companion.getTITLE_EXTRA()));

        // Recreated once, to check that the fragment is restored rather than added a second time.
        BookMarkActivity newsActivity = Robolectric.buildActivity(BookMarkActivity.class, news).setup().recreate().get();
        assertEquals(1, newsActivity.getSupportFragmentManager().getFragments().size());
        ListView newsList = list(newsActivity, R.id.bookmark_list);
        assertEquals("News", ((TextView) newsActivity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Sport", rowTitle(newsList, 0));
        // A folder opens in place; back leaves edit mode first, then shows the parent folder, then closes.
        tapRow(newsList, 0);
        // Inside the folder screen, tapping a folder starts nothing.
        assertNull(nextStarted(newsActivity));
        assertEquals("Score", rowTitle(newsList, 0));
        assertEquals("Sport", ((TextView) newsActivity.findViewById(R.id.toolbar_title)).getText().toString());
        // Enters edit mode with nothing selected, so the first back only leaves edit mode.
        selectRows(newsActivity);
        newsActivity.onBackPressed();
        assertEquals("Score", rowTitle(newsList, 0));
        assertFalse(newsActivity.isFinishing());
        newsActivity.onBackPressed();
        assertEquals("Sport", rowTitle(newsList, 0));
        assertEquals("News", ((TextView) newsActivity.findViewById(R.id.toolbar_title)).getText().toString());
        newsActivity.onBackPressed();
        assertTrue(newsActivity.isFinishing());
    }

    @Test
    public void tapOnBookmarkOpensItsUrlInTheBrowser() {
        // A live main activity is started first. Tapping a bookmark must finish it and start a new
        // one that carries the URL.
        MainActivity live = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookMarkAndHistoryActivity activity = startBookMarks();
        tapRow(list(activity, R.id.bookmark_list), 1);
        assertTrue(live.isFinishing());

        MainActivity browser = Robolectric.buildActivity(MainActivity.class, nextStarted(activity)).setup().get();
        // The URL loads after a delay, so the looper is advanced by 800 ms.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // The WebView is found through a helper in the history fragment's test class.
        WebView page = HistoryFragmentTest.webView(browser.getWindow().getDecorView());
        assertEquals("http://example.com/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void deletingABookmarkRemovesIt() {
        BookMarkAndHistoryActivity activity = startBookMarks();
        ListView list = selectRows(activity, 1);
        activity.findViewById(R.id.btn_delete_bookmark).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("News", rowTitle(list, 0));
        // getAll(null) returns every stored row; only the folder is left.
        assertEquals(1, store.getAll(null).size());
    }

    @Test
    public void editOfOneRowOpensTheEditScreenAndMoreThanOneIsRefused() {
        BookMarkAndHistoryActivity activity = startBookMarks();
        ListView list = selectRows(activity, 0, 1);
        // With two rows selected, the edit button starts nothing.
        activity.findViewById(R.id.btn_edit_one).performClick();
        assertNull(nextStarted(activity));

        // Tapping row 0 again deselects it, leaving only the bookmark selected.
        tapRow(list, 0);
        activity.findViewById(R.id.btn_edit_one).performClick();
        Intent edit = nextStarted(activity);
        assertEquals(AddBookMarkActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra(AddBookMarkActivity.Companion.getEditModeKey(), false));
        assertEquals("http://example.com/", edit.getStringExtra(AddBookMarkActivity.Companion.getUrlKey()));
    }

    @Test
    public void twoBookmarksMoveIntoTheFolderPickedInFolderPosition() {
        store.addBookMark("Other", "http://other.example/", 0, BookMarkItem.TYPE_BOOKMARK);
        BookMarkAndHistoryActivity activity = startBookMarks();
        ListView list = selectRows(activity, 1, 2);
        activity.findViewById(R.id.btn_move_bookmark).performClick();

        Intent pick = nextStarted(activity);
        // Both selected ids travel in the folder ids extra.
        assertEquals(2, pick.getIntArrayExtra(FolderPositionActivity.Companion.getFOLDIDS_EXTRA()).length);
        FolderPositionActivity position = Robolectric.buildActivity(FolderPositionActivity.class, pick).setup().get();
        ListView folders = list(position, R.id.bookmark_list);
        // Row 0 is the top level, row 1 the folder.
        tapRow(folders, 1);

        // Both bookmarks are now children of News, and the top page, now showing only the folder,
        // shows the move refreshed the list.
        List<BookMarkItem> moved = store.getBookMarkList(folderId);
        assertEquals(2, moved.size());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aBookMarkEventRefreshesThePage() {
        BookMarkAndHistoryActivity activity = startBookMarks();
        ListView list = list(activity, R.id.bookmark_list);
        // Added directly to the store, so only the event can make the page show it.
        store.addBookMark("Later", "http://later.example/", 0, BookMarkItem.TYPE_BOOKMARK);

        // The count is read right after posting, with no looper step, so delivery must be
        // immediate.
        BrowserApp.getInstance().getBus().post(new BookMarkEvent(true));

        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Later", rowTitle(list, 2));
    }

    @Test
    public void saveBookMarkHandsThePickedBookmarkToTheCallbackAfterRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveBookMarkActivity.class).putExtra("callback", "pick");
        ActivityController<SaveBookMarkActivity> controller = Robolectric.buildActivity(SaveBookMarkActivity.class, intent).setup();
        Bundle state = new Bundle();
        // Saves the state and destroys the first instance, then strips the callback extra, so only
        // the saved state can supply the callback to the new instance.
        controller.saveInstanceState(state);
        controller.pause().stop().destroy();
        intent.removeExtra("callback");
        controller = Robolectric.buildActivity(SaveBookMarkActivity.class, intent).setup(state);
        SaveBookMarkActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewpage_savebook)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        ListView list = list(activity, R.id.bookmark_list);
        tapRow(list, 0);
        // A folder opens in place; back goes up before the screen closes.
        assertEquals(0, list.getAdapter().getCount());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // At top level, row 1 is Example. Picking it ends the screen with a result.
        tapRow(list, 1);

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The callback here can only have come from saved state, since the intent no longer
        // carries it.
        assertEquals("pick", result.getStringExtra("callback"));
        assertEquals("http://example.com/", result.getStringExtra("url"));
    }
}
