/*
 * Checks how this package's BrowserSettingsActivity chooses its content fragment from the
 * "intent_tag" extra, where clicks on its main page lead, and that feedback typed on its feedback
 * page reaches the account test server. open builds the activity with an optional tag, and page
 * reads the fragment placed in the settings_content container.
 */
package com.melverel.browser.settings.activity;

import android.content.Intent;
import android.widget.EditText;

import com.melverel.browser.fragment.AboutFragment;
import com.melverel.browser.settings.fragment.CleanDataFragment;
import com.melverel.browser.settings.fragment.DownloadFragment;
import com.melverel.browser.settings.fragment.FeedbackFragment;
import com.melverel.browser.settings.fragment.MainSettingsFragment;
import com.melverel.fastbrowser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.account.AccountServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.account.AccountServerRule.awaitMain;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsActivityTest {
    @Rule public AccountServerRule accountServer = new AccountServerRule();

    static BrowserSettingsActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserSettingsActivity.class);
        // A null tag leaves the extra absent, which the test below expects to show the main
        // settings page.
        if (tag != null) {
            intent.putExtra("intent_tag", tag);
        }
        return Robolectric.buildActivity(BrowserSettingsActivity.class, intent).setup().get();
    }

    private static Object page(String tag) {
        return open(tag).getSupportFragmentManager().findFragmentById(R.id.settings_content);
    }

    @Test
    public void eachTagShowsItsPage() {
        assertTrue(page(null) instanceof MainSettingsFragment);
        assertTrue(page("SettingsDownload") instanceof DownloadFragment);
        assertTrue(page("SettingsCleanData") instanceof CleanDataFragment);
        assertTrue(page("SettingsFeedback") instanceof FeedbackFragment);
        assertTrue(page("SettingsAbout") instanceof AboutFragment);
        // An unrecognised tag falls back to the main settings page.
        assertTrue(page("SettingsUnknown") instanceof MainSettingsFragment);
    }

    @Test
    public void mainPageOpensThisScreensPagesAndTheOtherScreensSections() {
        BrowserSettingsActivity activity = open(null);
        assertEquals(activity.getString(R.string.set_up), activity.getTitle().toString());

        // Feedback opens another instance of this same activity class, tagged "SettingsFeedback".
        activity.findViewById(R.id.settings_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSettingsActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("SettingsFeedback", feedback.getStringExtra("intent_tag"));

        // Advanced leads to the other BrowserSettingsActivity in the activity package. The fully
        // qualified name tells it apart from this one, and its tag is the resolved text of
        // settings_advanced.
        activity.findViewById(R.id.settings_advanced).performClick();
        Intent advanced = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.melverel.browser.activity.BrowserSettingsActivity.class.getName(),
                advanced.getComponent().getClassName());
        assertEquals(activity.getString(R.string.settings_advanced), advanced.getStringExtra("intent_tag"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        BrowserSettingsActivity activity = open("SettingsFeedback");
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("  Pages load fast  ");
        activity.findViewById(R.id.feed_back_bt).performClick();
        // Feedback is sent asynchronously, so the test waits until the server has recorded an
        // entry.
        awaitMain(() -> !accountServer.server.getFeedback().isEmpty());
        assertEquals(Collections.singletonList("Pages load fast"), accountServer.server.getFeedback());
    }
}
