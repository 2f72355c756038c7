/*
 * Robolectric tests of the bookmark and folder screens, over a BookMarkController on the test
 * application. They add a bookmark into a picked folder, refuse one without a URL, create and
 * rename a folder, and pick a folder from the position list. They also move through nested folders
 * inside one screen and check that the pager turns back after a saved bookmark. Where a test
 * subscribes to the app's bus, posted events are gathered in a list. Every save clicks menu item 1
 * after the main looper has run.
 */
package acr.browser.lightning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.controller.BookMarkController;
import com.melverel.browser.event.BookMarkEvent;
import com.melverel.browser.event.FolderEvent;
import com.melverel.browser.model.BookMarkItem;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookMarkScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller reads the store the screens write, so tests seed folders with it and check
     * what the screens saved.
     */
    private final BookMarkController store = new BookMarkController(app);
    /**
     * Filled by the bus subscription, in posting order, in the tests that make one.
     */
    private final List<Object> events = new ArrayList<>();

    private int addFolder(String name) {
        // Parent 0 is the root. The new folder's id is read back as the first root entry, which
        // holds when the root was empty before, as in each test here.
        store.addFolder(name, 0, BookMarkItem.TYPE_FOLDER);
        return store.getBookMarkList(0).get(0).getId();
    }

    private String toolbarTitle(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private void save(android.app.Activity activity) {
        // Pending main-looper work runs before the click, so the screen has settled when menu item
        // 1, the save action, is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(1);
    }

    @Test
    public void addsABookmarkIntoTheFolderPickedInTheDialog() {
        int work = addFolder("Work");
        // Subscribed before the screen starts, so the screen's events land in the list in order.
        BrowserApp.getInstance().getBus().observable().subscribe(events::add);
        Intent intent = new Intent(app, AddBookMarkActivity.class)
                .putExtra(AddBookMarkActivity.Companion.getTitleExtra(), "Example")
                .putExtra(AddBookMarkActivity.Companion.getUrlExtra(), " http://example.com/ ");
        ActivityController<AddBookMarkActivity> controller = Robolectric.buildActivity(AddBookMarkActivity.class, intent).setup();
        controller.get().findViewById(R.id.btn_book_position).performClick();
        ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists the root and Work, so row 1 picks Work.
        assertEquals(2, folders.getCount());
        folders.performItemClick(null, 1, 0);

        // Recreating checks that the picked folder survives, and the save then goes into Work.
        AddBookMarkActivity activity = controller.recreate().get();
        assertEquals("Work", ((TextView) activity.findViewById(R.id.tv_book_position)).getText().toString());

        save(activity);
        List<BookMarkItem> saved = store.getBookMarkList(work);
        assertEquals(1, saved.size());
        assertEquals("Example", saved.get(0).getTitle());
        assertEquals("http://example.com/", saved.get(0).getUrl());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The second posted event is the bookmark event, flagged as a bookmark.
        assertTrue(((BookMarkEvent) events.get(1)).isBookMark());
    }

    @Test
    public void refusesABookmarkWithoutAUrl() {
        Intent intent = new Intent(app, AddBookMarkActivity.class)
                .putExtra(AddBookMarkActivity.Companion.getTitleExtra(), "Example")
                .putExtra(AddBookMarkActivity.Companion.getUrlExtra(), "  ");
        AddBookMarkActivity activity = Robolectric.buildActivity(AddBookMarkActivity.class, intent).setup().get();
        save(activity);
        assertEquals(app.getString(R.string.url_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(store.getAll(null).isEmpty());
    }

    @Test
    public void createsAFolderAndRenamesIt() {
        AddFolderActivity activity = Robolectric.buildActivity(AddFolderActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.folderName)).setText("Work");
        save(activity);
        assertEquals("新建文件夹成功", ShadowToast.getTextOfLatestToast());
        // The new folder is the only root entry, so its id is read from position 0.
        int id = store.getBookMarkList(0).get(0).getId();

        // The edit-mode extra with the id reopens the screen to rename that folder. The toolbar
        // title changes, and the save renames the folder in place.
        Intent intent = new Intent(app, AddFolderActivity.class)
                .putExtra(AddFolderActivity.Companion.getTitleExtra(), "Work")
                .putExtra(AddFolderActivity.Companion.getEditModeExtra(), true)
                .putExtra(AddFolderActivity.Companion.getIdExtra(), id);
        activity = Robolectric.buildActivity(AddFolderActivity.class, intent).setup().get();
        assertEquals("修改文件夹", toolbarTitle(activity));
        ((EditText) activity.findViewById(R.id.folderName)).setText("Play");
        save(activity);
        assertEquals("Play", store.getBookMark(id).getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksTheCurrentFolderAndPostsThePickedOne() {
        int work = addFolder("Work");
        BrowserApp.getInstance().getBus().observable().subscribe(events::add);
        Intent intent = new Intent(app, FolderPositionActivity.class)
                .putExtra(FolderPositionActivity.Companion.getTypeExtraKey(), FolderPositionActivity.Companion.getFolderListType())
                .putExtra(FolderPositionActivity.Companion.getIdExtraKey(), work);
        FolderPositionActivity activity = Robolectric.buildActivity(FolderPositionActivity.class, intent).setup().get();
        assertEquals(2, activity.getAdapter().getCount());
        assertFalse(activity.getAdapter().getItem(0).isChecked());
        assertTrue(activity.getAdapter().getItem(1).isChecked());

        ((ListView) activity.findViewById(R.id.bookmark_list)).performItemClick(null, 0, 0);
        FolderEvent event = (FolderEvent) events.get(0);
        assertEquals(0, event.getId());
        assertEquals("书签", event.getTitle());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensAFolderInPlaceGoesUpOnBackShowsOneListTurnedAndKeepsItsTitleWhenRecreated() {
        int a = addFolder("A");
        store.addFolder("B", a, BookMarkItem.TYPE_FOLDER);
        // The tree is A, holding B, which holds Page. The screen starts in A.
        int b = store.getBookMarkList(a).get(0).getId();
        store.addBookMark("Page", "http://example.com/", b, BookMarkItem.TYPE_BOOKMARK);
        Intent intent = new Intent(app, BookMarkActivity.class)
                .putExtra(BookMarkActivity.Companion.getFidExtra(), a)
                .putExtra(BookMarkActivity.Companion.getTitleExtra(), "A");
        ActivityController<BookMarkActivity> controller = Robolectric.buildActivity(BookMarkActivity.class, intent).setup();
        BookMarkActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.bookmark_list);
        // Opening B replaces the list's content in the same screen and sets the toolbar title to
        // B.
        list.performItemClick(null, 0, 0);
        assertEquals("B", toolbarTitle(activity));
        assertEquals("Page", ((BookMarkItem) list.getAdapter().getItem(0)).getTitle());

        // Back from B returns to A instead of finishing.
        activity.onBackPressed();
        assertEquals("A", toolbarTitle(activity));
        assertEquals("B", ((BookMarkItem) list.getAdapter().getItem(0)).getTitle());

        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the turn only one fragment is attached, so no second list is stacked on the first.
        assertEquals(1, controller.configurationChange(turned).get().getSupportFragmentManager().getFragments().size());

        // Recreated, the screen keeps A as its title. Back from the top folder then finishes it.
        activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("A", toolbarTitle(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedBookmarkTurnsTheBookmarksAndHistoryPagerToItsFirstPage() {
        BookMarkAndHistoryActivity activity = Robolectric.setupActivity(BookMarkAndHistoryActivity.class);
        ViewPager pages = activity.findViewById(R.id.historyPage);
        pages.setCurrentItem(1);
        // Posting a BookMarkEvent flagged true on the bus turns the pager from page 1 back to page
        // 0.
        BrowserApp.getInstance().getBus().post(new BookMarkEvent(true));
        assertEquals(0, pages.getCurrentItem());
    }
}
