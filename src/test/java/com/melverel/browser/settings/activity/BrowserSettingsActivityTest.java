package com.melverel.browser.settings.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melverel.browser.fragment.AboutFragment;
import com.melverel.browser.settings.BrowserSettings;
import com.melverel.browser.settings.fragment.CleanDataFragment;
import com.melverel.browser.settings.fragment.DownloadFragment;
import com.melverel.browser.settings.fragment.FeedbackFragment;
import com.melverel.browser.settings.fragment.MainSettingsFragment;
import com.melverel.fastbrowser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.feedback.FeedbackServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsActivityTest {
    private FeedbackServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    static BrowserSettingsActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserSettingsActivity.class);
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
        assertTrue(page("SettingsUnknown") instanceof MainSettingsFragment);
    }

    @Test
    public void mainPageOpensThisScreensPagesAndTheOtherScreensSections() {
        BrowserSettingsActivity activity = open(null);
        assertEquals(activity.getString(R.string.set_up), activity.getTitle().toString());

        activity.findViewById(R.id.settings_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSettingsActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("SettingsFeedback", feedback.getStringExtra("intent_tag"));

        activity.findViewById(R.id.settings_advanced).performClick();
        Intent advanced = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.melverel.browser.activity.BrowserSettingsActivity.class.getName(),
                advanced.getComponent().getClassName());
        assertEquals(activity.getString(R.string.settings_advanced), advanced.getStringExtra("intent_tag"));
    }

    @Test
    public void feedbackReachesTheServerAndSuccessShows() throws Exception {
        server = new FeedbackServer(0, null).start();
        String message = sendFeedback(server.baseUrl(), "  Pages load fast  ");
        assertEquals(Collections.singletonList("Pages load fast"), server.received());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_success), message);
    }

    @Test
    public void unreachableServerShowsFailure() throws Exception {
        FeedbackServer closed = new FeedbackServer(0, null).start();
        closed.stop();
        String message = sendFeedback(closed.baseUrl(), "Hello");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_failure), message);
    }

    /** Types the text, presses send and waits for the message the screen shows. */
    private static String sendFeedback(String serverUrl, String text) throws InterruptedException {
        BrowserSettings.getInstance().setServerUrl(serverUrl);
        BrowserSettingsActivity activity = open("SettingsFeedback");
        ((EditText) activity.findViewById(R.id.feedback_et)).setText(text);
        activity.findViewById(R.id.feed_back_bt).performClick();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
