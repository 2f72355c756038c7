/*
 * Robolectric tests of the collection settings screen. Choosing jpg and releasing the size bar at
 * 350 must snap the bar to 400, store the type and size in the "collection_setting" preferences,
 * and make Home reopen the collection screen with them and then finish. A fresh screen must then
 * keep 400 through a touch that moves nothing. After choosing "all", Home must only finish.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class YywCollectionSettingActivityTest {

    /**
     * Builds the extras the collection screen passes in, type "all" and a 0 by 0 size, and runs
     * the activity through setup(), which creates, starts and resumes it.
     */
    private YywCollectionSettingActivity open() {
        Intent intent = new Intent().putExtra("cur_tab_url", "http://page.test/").putExtra("cur_tab_title", "Page")
                .putExtra("ext", "all").putExtra("width", 0).putExtra("height", 0);
        return Robolectric.buildActivity(YywCollectionSettingActivity.class, intent).setup().get();
    }

    @Test
    public void storesTypeAndSnappedSizeAndReopensCollectionWithThem() {
        YywCollectionSettingActivity activity = open();
        activity.findViewById(R.id.collection_setting_jpgtv).performClick();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
        seekBar.setProgress(350);
        // setProgress alone does not end a drag, so the test calls the listener the activity
        // registered, as a released finger would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        assertTrue(((CheckBox) activity.findViewById(R.id.collection_setting_jpgcb)).isChecked());
        assertEquals(400, seekBar.getProgress());
        assertEquals("大于400*400", ((TextView) activity.findViewById(R.id.seekbar_tetview_one)).getText().toString());
        SharedPreferences stored = activity.getSharedPreferences("collection_setting", 0);
        assertEquals("jpg", stored.getString("cur_tab_type", null));
        assertEquals(400, stored.getInt("saveProgress", 0));

        // Home after a change is expected to start the collection screen with the page URL, the
        // new type, and the stored size as both width and height.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YywCloudCollectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://page.test/", next.getStringExtra("cur_tab_url"));
        assertEquals("jpg", next.getStringExtra("ext"));
        assertEquals(400, next.getIntExtra("width", 0));
        assertEquals(400, next.getIntExtra("height", 0));
        assertTrue(activity.isFinishing());

        // A touch that moves nothing keeps the stored size.
        seekBar = (SeekBar) open().findViewById(R.id.seekBar);
        // The new screen loads 400 into the bar from the preferences. A start and a stop with no
        // progress change between them must leave both the bar and the stored value as they are.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(400, seekBar.getProgress());
        assertEquals(400, stored.getInt("saveProgress", 0));
    }

    @Test
    public void homeWithoutChangesOnlyCloses() {
        YywCollectionSettingActivity activity = open();
        activity.findViewById(R.id.collection_setting_alltv).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
