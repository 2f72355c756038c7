/*
 * Walks the three-page guide pager. The start button is shown only on the last page and hidden
 * again after leaving it, and clicking it stores true under "isFirst" in the "isFirstOpen"
 * preferences and finishes the activity.
 */
package org.chromium.chrome.browser.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.chromium.chrome.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YywSplashGuideActivityTest {

    @Test
    public void startButtonShowsOnLastPageAndStoresFirstOpenFlag() {
        YywSplashGuideActivity activity = Robolectric.setupActivity(YywSplashGuideActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
        View start = activity.findViewById(R.id.btn_guide_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        // Passing false for smooth scrolling jumps straight to the page, so the button's
        // visibility changes before the next assertion.
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        pager.setCurrentItem(1, false);
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2, false);
        start.performClick();
        assertTrue(activity.getSharedPreferences("isFirstOpen", Context.MODE_PRIVATE).getBoolean("isFirst", false));
        assertTrue(activity.isFinishing());
    }
}
