/*
 * Builds a small bookmark tree in the app's store, then opens the folder picker and checks the
 * list it offers. The intent gives a folder type, the id of the current folder, an array of folder
 * ids to exclude and a count of marks. The adapter must drop each excluded folder together with
 * everything nested under it. It must also mark the current folder as checked and show the count
 * in a header.
 */
package com.melverel.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melverel.browser.adapter.FolderPositionAdapter;
import com.melverel.browser.controller.BookMarkController;
import com.melverel.browser.model.BookMarkItem;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderPositionActivityTest {

    @Test
    public void listsTheFoldersLessTheExcludedOnesAndAllUnderThemAndChecksTheCurrentOne() {
        Application app = RuntimeEnvironment.getApplication();
        BookMarkController store = new BookMarkController(app);
        // The tree is: A holds A1, which holds A1a; B and C sit at top level beside one bookmark.
        // Ids are read back from the store, since the store assigns them.
        store.addFolder("A", 0, BookMarkItem.TYPE_FOLDER);
        int a = store.getBookMarkList(0).get(0).getId();
        store.addFolder("A1", a, BookMarkItem.TYPE_FOLDER);
        store.addFolder("A1a", store.getBookMarkList(a).get(0).getId(), BookMarkItem.TYPE_FOLDER);
        store.addFolder("B", 0, BookMarkItem.TYPE_FOLDER);
        store.addFolder("C", 0, BookMarkItem.TYPE_FOLDER);
        store.addBookMark("Page", "http://example.com/", 0, BookMarkItem.TYPE_BOOKMARK);
        // Index 2 is expected to be C. This relies on the store listing top-level folders in
        // insertion order, as the title assertions below confirm.
        int c = store.getBookMarkList(0).get(2).getId();
        FolderPositionActivity.Companion positions = FolderPositionActivity.Companion;
        // Excluding only A must also hide A1 and A1a. The mark count of 2 feeds the header text.
        Intent intent = new Intent(app, FolderPositionActivity.class)
                .putExtra(positions.getTypeExtra(), positions.getTypeFolder())
                .putExtra(positions.getIdExtra(), c)
                .putExtra(positions.getFOLDIDS_EXTRA(), new int[]{a})
                .putExtra(positions.getMarknumExtra(), 2);
        FolderPositionActivity activity = Robolectric.buildActivity(FolderPositionActivity.class, intent).setup().get();

        FolderPositionAdapter adapter = activity.mAdapter;
        // Three rows remain: the top-level entry first, then B and C. A and its subtree are gone.
        assertEquals(3, adapter.getCount());
        assertEquals("书签", adapter.getItem(0).getTitle());
        assertEquals("B", adapter.getItem(1).getTitle());
        assertEquals("C", adapter.getItem(2).getTitle());
        assertFalse(adapter.getItem(1).isChecked());
        assertTrue(adapter.getItem(2).isChecked());
        // With a mark count of 2 the header is visible, and the count is formatted into the
        // choose_mark_num string.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_header).getVisibility());
        assertEquals(app.getString(R.string.choose_mark_num, 2),
                ((TextView) activity.findViewById(R.id.tv_bookmark_num)).getText().toString());
    }
}
