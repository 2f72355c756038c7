/*
 * Covers creating and renaming bookmark folders through AddFolderActivity. start builds the screen
 * from an intent, flushes the looper and types the name. It then checks that save is enabled and
 * selects item id 1 to save, returning the activity so callers can see whether it finished.
 * Results are read back through a fresh BookMarkController over the same application storage, plus
 * toasts and the first event on the app bus.
 */
package com.melverel.browser.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.controller.BookMarkController;
import com.melverel.browser.event.BookMarkEvent;
import com.melverel.browser.model.BookMarkItem;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddFolderActivityTest {

    /**
     * Each test instance reads Robolectric's application for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private AddFolderActivity start(Intent intent, String name) {
        AddFolderActivity activity = Robolectric.buildActivity(AddFolderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.folderName)).setText(name);
        // A non-empty name must leave the save item enabled before it is pressed.
        assertTrue(activity.getSaveItem().isEnabled());
        shadowOf(activity).clickMenuItem(1);
        return activity;
    }

    @Test
    public void addsAFolderAndRefusesItsNameTwiceInOneParent() {
        List<Object> events = new ArrayList<>();
        BrowserApp.getInstance().getBus().observable().subscribe(events::add);
        // The tag extra is not stored with the folder but is handed back in the bus event.
        Intent intent = new Intent(app, AddFolderActivity.class).putExtra(AddFolderActivity.Companion.getTagKey(), 3);
        AddFolderActivity activity = start(intent, "Work");
        List<BookMarkItem> top = new BookMarkController(app).getBookMarkList(0);
        assertEquals(1, top.size());
        assertEquals("Work", top.get(0).getTitle());
        assertEquals(BookMarkItem.TYPE_FOLDER, top.get(0).getType());
        assertEquals("新建文件夹成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The event names the parent the folder went into: id 0 (top level) with title 书签, plus
        // the caller's tag 3.
        BookMarkEvent event = (BookMarkEvent) events.get(0);
        assertFalse(event.isBookMark());
        assertEquals(0, event.getFolderId());
        assertEquals("书签", event.getTitle());
        assertEquals(3, event.getTag());

        // An intent without extras creates at the top level again, where the name Work already
        // exists, so the save is refused and the screen stays open.
        activity = start(new Intent(app, AddFolderActivity.class), "Work");
        assertEquals("该文件夹已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The refused save left only the first folder.
        assertEquals(1, new BookMarkController(app).getBookMarkList(0).size());
    }

    @Test
    public void renamesAFolderAndHidesItFromThePositionList() {
        BookMarkController store = new BookMarkController(app);
        store.addFolder("Work", 0, BookMarkItem.TYPE_FOLDER);
        int id = store.getBookMarkList(0).get(0).getId();
        // Edit-mode extras carry the current title and the stored id of the folder to rename.
        Intent intent = new Intent(app, AddFolderActivity.class)
                .putExtra(AddFolderActivity.Companion.getTitleKey(), "Work")
                .putExtra(AddFolderActivity.Companion.getEditModeKey(), true)
                .putExtra(AddFolderActivity.Companion.getIdKey(), id);
        AddFolderActivity activity = start(intent, "Play");
        // The rename updates the same row, found by its id.
        assertEquals("Play", store.getBookMark(id).getTitle());
        assertEquals("修改文件夹成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_folder_position).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The position picker is handed exactly the edited folder's id in FOLDIDS_EXTRA.
        assertArrayEquals(new int[]{id}, pick.getIntArrayExtra(FolderPositionActivity.Companion.getFOLDIDS_EXTRA()));
    }
}
