/*
 * Covers the image viewer opened from the cloud collection grid. openSecondImage stores four
 * images for a page in YywCloudCollectionNative, opens the grid with the page URL and title, and
 * taps the second grid item. It then builds the viewer from the intent that the tap started. Both
 * controllers are kept in fields so a test can drive the grid and viewer lifecycles in a chosen
 * order. The tests check paging and selection, saving with a user logged in, the login screen
 * without one, and which activity remains the manager's listener after the viewer closes.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import acr.browser.lightning.account.activity.LoginActivity;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.app.BrowserApp;

import org.chromium.chrome.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YywCloudCollectionImageViewActivityTest {
    private YywCloudCollectionActivity mGrid;
    private ActivityController<YywCloudCollectionActivity> mGridController;
    private ActivityController<YywCloudCollectionImageViewActivity> mViewer;

    /** The page's images reach the grid through the manager; a tap on the second opens the viewer. */
    private YywCloudCollectionImageViewActivity openSecondImage(String page) {
        for (String name : new String[] {"a.png", "b.jpg", "c.svg", "d.ico"}) {
            // Each image is stored as 300x300 with its name's bytes as content; of the four, the
            // grid shows two.
            YywCloudCollectionNative.putImage(page, "http://img.test/" + name, 300, 300, name.getBytes());
        }
        Intent open = new Intent().putExtra("cur_tab_url", page).putExtra("cur_tab_title", "Gallery");
        mGridController = Robolectric.buildActivity(YywCloudCollectionActivity.class, open).setup();
        mGrid = mGridController.get();
        // Advancing the main looper by one second runs the delayed work that fills the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView images = (RecyclerView) mGrid.findViewById(R.id.collection_images);
        assertEquals(2, images.getAdapter().getItemCount());

        // Tapping grid position 1 opens the viewer on that image, which the counter shows as
        // "2/2".
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(mGrid).getNextStartedActivity();
        mViewer = Robolectric.buildActivity(YywCloudCollectionImageViewActivity.class, viewer).setup();
        return mViewer.get();
    }

    @Test
    public void pagesSelectsAndSavesTheSelectedUrlsWhenLoggedIn() {
        YywCloudCollectionImageViewActivity viewer = openSecondImage("http://page.test/saved");
        TextView save = (TextView) viewer.findViewById(R.id.btn_collection);
        CheckBox checkBox = (CheckBox) viewer.findViewById(android.R.id.checkbox);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_cur_num)).getText().toString());

        // Checking the current image puts one in the save label. Paging back to image 0 shows it
        // unchecked, since the check belongs to each image.
        checkBox.performClick();
        assertEquals("收藏(1)", save.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0, false);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        assertEquals(false, checkBox.isChecked());

        // With a user set, saving records the page URL, the selected image's URL and the title as
        // the newest saved list, then finishes both viewer and grid.
        BrowserApp.getInstance().setCurrentUser(new Account("7", "Reader", null));
        save.performClick();
        String[] saved = YywCloudCollectionNative.getSavedLists().get(YywCloudCollectionNative.getSavedLists().size() - 1);
        assertArrayEquals(new String[] {"http://page.test/saved", "http://img.test/b.jpg", "Gallery"}, saved);
        assertTrue(viewer.isFinishing());
        assertTrue(mGrid.isFinishing());
    }

    @Test
    public void saveOpensLoginWhenNobodyIsLoggedIn() {
        YywCloudCollectionImageViewActivity viewer = openSecondImage("http://page.test/login");
        // With no user, save opens LoginActivity and leaves the saved lists unchanged.
        int savedBefore = YywCloudCollectionNative.getSavedLists().size();
        viewer.findViewById(R.id.btn_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(savedBefore, YywCloudCollectionNative.getSavedLists().size());
    }

    @Test
    public void aClosedViewerLeavesTheManagerToTheGridOrToNobody() {
        YywCloudCollectionManager manager = YywCloudCollectionManager.getInstance();
        openSecondImage("http://page.test/back");
        // The grid is resumed after the viewer pauses, so it is still the listener once the viewer
        // is destroyed. In the second case the grid is destroyed first, and nothing is left as
        // listener.
        mViewer.pause();
        mGridController.pause().resume();
        mViewer.stop().destroy();
        assertSame(mGrid, manager.getCloudCollectionListener());

        openSecondImage("http://page.test/alone");
        mGridController.pause().stop().destroy();
        mViewer.pause().stop().destroy();
        assertNull(manager.getCloudCollectionListener());
    }
}
