/*
 * Exercises AddBookMarkActivity against a real BookMarkController over the same Robolectric
 * application storage the activity writes to. start builds the activity from intent extras and
 * flushes the main looper, type fills a field, and save selects the options item with id 1, which
 * these tests use as the save action. The tests cover choosing a folder through
 * FolderPositionActivity, refusing duplicate URLs, input validation, edit mode, and the home-mark
 * and desktop-shortcut modes. Results are checked through the store, toasts, bus events and
 * whether the activity finishes.
 */
package com.melverel.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.controller.BookMarkController;
import com.melverel.browser.controller.HomeMarkController;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AddBookMarkActivityTest {

    private Application app;
    private BookMarkController store;
    /**
     * Kept in a field so a test can recreate the same activity after another screen has run.
     */
    private ActivityController<AddBookMarkActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A second controller over the application's storage, used to seed data and to read back
        // what the activity saved.
        store = new BookMarkController(app);
    }

    private AddBookMarkActivity start(String title, String url, boolean editMode, int id) {
        Intent intent = new Intent(app, AddBookMarkActivity.class)
                .putExtra(AddBookMarkActivity.Companion.getTitleKey(), title)
                .putExtra(AddBookMarkActivity.Companion.getUrlKey(), url)
                .putExtra(AddBookMarkActivity.Companion.getEditModeKey(), editMode)
                .putExtra(AddBookMarkActivity.Companion.getIdKey(), id);
        // setup() runs create, start and resume; the idle that follows flushes work the activity
        // posted during those steps.
        controller = Robolectric.buildActivity(AddBookMarkActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void type(AddBookMarkActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Item id 1 is the save entry; Robolectric calls the activity's item handler directly.
     */
    private static void save(AddBookMarkActivity activity) {
        shadowOf(activity).clickMenuItem(1);
    }

    @Test
    public void savesUnderThePickedFolder() {
        store.addFolder("News", 0, BookMarkItem.TYPE_FOLDER);
        // The id is assigned by the store, so it is read back; get(0) assumes the new folder is
        // the only top-level row.
        int newsId = store.getBookMarkList(0).get(0).getId();
        List<Object> events = new ArrayList<>();
        // Records every bus event from here on; the last one is checked after saving.
        BrowserApp.getInstance().getBus().observable().subscribe(events::add);
        AddBookMarkActivity activity = start("Example", "http://example.com/", false, 0);
        View position = activity.findViewById(R.id.btn_book_position);
        assertEquals(View.VISIBLE, position.getVisibility());

        position.performClick();
        // The folder picker is only recorded as started, so the test builds it by hand from that
        // intent.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderPositionActivity.class.getName(), pick.getComponent().getClassName());
        FolderPositionActivity folders = Robolectric.buildActivity(FolderPositionActivity.class, pick).setup().get();
        ListView list = folders.findViewById(R.id.bookmark_list);
        // The adapter has another entry at position 0, so the News folder sits at position 1.
        assertEquals("News", folders.mAdapter.getItem(1).getTitle());
        list.performItemClick(null, 1, 0);
        assertTrue(folders.isFinishing());
        // The choice reaches the bookmark screen by recreating it rather than by delivering a
        // result, and the new instance must show News as its position.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        position = activity.findViewById(R.id.btn_book_position);
        assertEquals("News", ((TextView) position.findViewById(R.id.sub_title_tv)).getText().toString());

        save(activity);
        // Saved under the picked folder's id, not the top level (0).
        List<BookMarkItem> saved = store.getBookMarkList(newsId);
        assertEquals(1, saved.size());
        assertEquals("Example", saved.get(0).getTitle());
        assertEquals("http://example.com/", saved.get(0).getUrl());
        assertTrue(activity.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The last bus event is a BookMarkEvent flagged as a bookmark.
        assertTrue(((BookMarkEvent) events.get(events.size() - 1)).isBookMark());
    }

    @Test
    public void theSameUrlInTheFolderIsRefused() {
        // Same URL in the same folder; a different title does not make it a new bookmark.
        store.addBookMark("Example", "http://example.com/", 0, BookMarkItem.TYPE_BOOKMARK);
        AddBookMarkActivity activity = start("Other title", "http://example.com/", false, 0);
        save(activity);
        assertEquals("该书签已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refusal keeps the screen open and leaves one row in the store.
        assertEquals(1, store.getBookMarkList(0).size());
    }

    @Test
    public void anEmptyUrlABlankTitleAndAnInvalidUrlStopTheSave() {
        AddBookMarkActivity activity = start("Example", "http://example.com/", false, 0);
        type(activity, R.id.urlEdit, "");
        // An empty URL disables the save item.
        assertFalse(activity.getSaveItem().isEnabled());
        type(activity, R.id.urlEdit, "  ");
        // A whitespace-only URL still reaches the save check and is refused as empty.
        save(activity);
        assertEquals(app.getString(R.string.url_cannot_empty), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.urlEdit, "http://example.com/");
        type(activity, R.id.titleEdit, "   ");
        // A blank title leaves save enabled, so only the save check catches it.
        assertTrue(activity.getSaveItem().isEnabled());
        save(activity);
        assertEquals(app.getString(R.string.title_cannot_empty), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.titleEdit, "Example");
        // With the title now valid, text that is not an address fails the URL format check
        // instead.
        type(activity, R.id.urlEdit, "no address here");
        save(activity);
        assertEquals("请正确填写网址", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts stored anything.
        assertTrue(store.getAll(null).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editModeUpdatesTheBookmarkInItsFolder() {
        store.addFolder("News", 0, BookMarkItem.TYPE_FOLDER);
        int newsId = store.getBookMarkList(0).get(0).getId();
        store.addBookMark("Old", "http://old.example.com/", newsId, BookMarkItem.TYPE_BOOKMARK);
        int id = store.getBookMarkList(newsId).get(0).getId();
        // In edit mode the id extra selects the existing row to change.
        AddBookMarkActivity activity = start("Old", "http://old.example.com/", true, id);
        type(activity, R.id.titleEdit, "New");
        type(activity, R.id.urlEdit, "http://new.example.com/");
        save(activity);
        BookMarkItem item = store.getBookMark(id);
        assertEquals("New", item.getTitle());
        assertEquals("http://new.example.com/", item.getUrl());
        // The row stays in its folder; only title and URL change.
        assertEquals(newsId, item.getParentId());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeMarkModeSavesAHomeMarkAndDesktopModeRequestsAShortcut() {
        AddBookMarkActivity activity = start("Home", "http://home.example.com/", false, 0);
        // Tapping the home row's layout switches to home-mark mode, and afterwards the bookmark
        // box is unchecked.
        activity.findViewById(R.id.check_home).findViewById(R.id.check_layout).performClick();
        View bookBox = activity.findViewById(R.id.check_book).findViewById(R.id.checkbox);
        assertFalse(((android.widget.CheckBox) bookBox).isChecked());
        save(activity);
        // The callback only returns Unit.INSTANCE, as the Kotlin function type requires; this
        // controller is used only to look up the saved mark.
        HomeMarkController homeMarks = new HomeMarkController(app, result -> Unit.INSTANCE);
        assertNotNull(homeMarks.findHomeMark("http://home.example.com/", "Home"));
        // Home-mark mode saves nothing to the bookmark store.
        assertTrue(store.getAll(null).isEmpty());

        activity = start("Desk", "http://desk.example.com/", false, 0);
        activity.findViewById(R.id.check_desktop).findViewById(R.id.check_layout).performClick();
        save(activity);
        // Robolectric's ShortcutManager records pinned shortcuts, so exactly one means one request
        // was made.
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("Desk", shortcuts.get(0).getShortLabel().toString());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each is set while ignoring any other flags on the
        // intent.
        assertEquals(newTask, shortcuts.get(0).getIntent().getFlags() & newTask);
        assertTrue(activity.isFinishing());
        MainActivity browser = Robolectric.buildActivity(MainActivity.class, shortcuts.get(0).getIntent()).setup().get();
        // Opening the shortcut intent loads its URL in MainActivity only after a delay, so 800 ms
        // of looper time are run first.
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        assertEquals("http://desk.example.com/", shadowOf(browser.tabController.getCurrentWebView()).getLastLoadedUrl());
    }
}
