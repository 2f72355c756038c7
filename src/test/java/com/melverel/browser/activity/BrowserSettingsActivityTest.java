/*
 * Drives the settings activity through Robolectric with an optional string extra and checks which
 * fragment ends up in the content container. Each known section name picks its own fragment. A
 * missing or unrecognised tag falls back to a fragment whose rows start the same activity again,
 * with the clicked section's name as the extra.
 */
package com.melverel.browser.activity;

import android.content.Intent;

import com.melverel.browser.fragment.AboutFragment;
import com.melverel.browser.fragment.AdvancedSettingsFragment;
import com.melverel.browser.fragment.DisplaySettingsFragment;
import com.melverel.browser.fragment.GeneralSettingsFragment;
import com.melverel.browser.fragment.PrivacySettingsDefaultFragment;
import com.melverel.browser.fragment.PrivacySettingsFragment;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsActivityTest {

    /**
     * Builds the activity and runs it through setup. A null tag leaves the extra out entirely
     * rather than setting it to null, which is the no-tag case checked below.
     */
    static BrowserSettingsActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserSettingsActivity.class);
        if (tag != null) {
            intent.putExtra("intent_tag", tag);
        }
        return Robolectric.buildActivity(BrowserSettingsActivity.class, intent).setup().get();
    }

    /**
     * Resolves the string resource to its text first, so the extra carries the section's displayed
     * name rather than the resource id.
     */
    static BrowserSettingsActivity open(int section) {
        return open(RuntimeEnvironment.getApplication().getString(section));
    }

    /**
     * Returns the fragment attached to the content container, or null if there is none. Since
     * instanceof on null is false, an empty container fails the assertions.
     */
    private static Object section(BrowserSettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void eachTagShowsItsSection() {
        assertTrue(section(open(R.string.settings_general)) instanceof GeneralSettingsFragment);
        assertTrue(section(open(R.string.settings_display)) instanceof DisplaySettingsFragment);
        assertTrue(section(open(R.string.settings_privacy)) instanceof PrivacySettingsFragment);
        assertTrue(section(open(R.string.settings_advanced)) instanceof AdvancedSettingsFragment);
        assertTrue(section(open(R.string.settings_about)) instanceof AboutFragment);
        // Both a missing extra and an unknown name must land on the same fallback fragment.
        assertTrue(section(open(null)) instanceof PrivacySettingsDefaultFragment);
        assertTrue(section(open("Unknown")) instanceof PrivacySettingsDefaultFragment);
    }

    @Test
    public void fallbackListsTheSections() {
        BrowserSettingsActivity activity = open(null);
        // Clicking a section in the fallback does not swap fragments in place. It starts a new
        // activity, which the shadow records instead of launching.
        activity.findViewById(R.id.settings_display).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.settings_display), next.getStringExtra("intent_tag"));
    }
}
