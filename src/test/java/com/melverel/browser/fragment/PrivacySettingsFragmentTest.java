/*
 * Exercises the privacy and about sections of the settings screen, each opened by passing the
 * section's title text as the "intent_tag" extra. Switch rows are reached through the row id and
 * the switcher view inside it. The switch tests check that a toggle lands in BrowserSettings, is
 * shown on a newly opened or recreated screen, and reaches a WebView set up by BrowserUtils and
 * the main browser's geolocation prompt. The other tests cover the confirmation dialog for
 * clearing history, clearing history on exit, and the two links on the about page.
 */
package com.melverel.browser.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.melverel.browser.activity.BrowserIntroduceActivity;
import com.melverel.browser.activity.BrowserSettingsActivity;
import com.melverel.browser.activity.IncognitoActivity;
import com.melverel.browser.activity.MainActivity;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.data.HistoryManager;
import com.melverel.browser.settings.BrowserSettings;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsFragmentTest {

    /**
     * Returns the controller rather than the activity, so a caller can still drive the lifecycle,
     * as recreate() does below; open() is for callers that only need the activity.
     */
    private static ActivityController<BrowserSettingsActivity> start(int section) {
        // The extra holds the resolved string text of the section, not its resource id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserSettingsActivity.class)
                .putExtra("intent_tag", RuntimeEnvironment.getApplication().getString(section));
        return Robolectric.buildActivity(BrowserSettingsActivity.class, intent).setup();
    }

    private static BrowserSettingsActivity open(int section) {
        return start(section).get();
    }

    private static CompoundButton switcher(BrowserSettingsActivity activity, int row) {
        // Every row contains its own view with the id switcher, so the lookup is limited to the
        // given row.
        return activity.findViewById(row).findViewById(R.id.switcher);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void locationSwitchIsStoredShownOnANewScreenAndReachesTheWebView() {
        BrowserSettings settings = BrowserSettings.getInstance();
        // The expected value is the inverse of the current one, so a single click proves the
        // toggle whatever value was stored before.
        boolean location = !settings.isLocationEnabled();
        BrowserSettingsActivity privacy = open(R.string.settings_privacy);
        switcher(privacy, R.id.settings_location).performClick();
        assertEquals(location, settings.isLocationEnabled());

        BrowserSettingsActivity again = open(R.string.settings_privacy);
        assertEquals(location, switcher(again, R.id.settings_location).isChecked());

        // A new WebView configured by setupWebView must carry the stored flag into its geolocation
        // setting.
        WebView webView = new WebView(again);
        BrowserUtils.setupWebView(webView, true);
        assertEquals(location, ((RoboWebSettings) webView.getSettings()).getGeolocationEnabled());
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The array starts with the opposite value, so the final assertion passes only if the
        // callback actually wrote the allow flag.
        boolean[] allowed = {!location};
        // The prompt is answered by the WebChromeClient of the main browser's page, and the lambda
        // records the allow flag it receives.
        shadowOf(HistoryFragmentTest.webView(browser.getWindow().getDecorView())).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> allowed[0] = allow);
        assertEquals(location, allowed[0]);
    }

    @Test
    public void eachSwitchKeepsItsOwnSettingWhenThePageIsRecreated() {
        // recreate() destroys and rebuilds the activity. Password staying on while location stays
        // off shows that each switch is bound to its own setting rather than one shared value.
        BrowserSettingsActivity privacy = start(R.string.settings_privacy).recreate().get();
        assertTrue(switcher(privacy, R.id.settings_password).isChecked());
        assertFalse(switcher(privacy, R.id.settings_location).isChecked());
        assertTrue(BrowserSettings.getInstance().isSavePasswords());
    }

    @Test
    public void clearHistoryAsksFirstThenEmptiesTheHistory() {
        HistoryManager history = BrowserApp.getInstance().getHistoryManager();
        history.addHistory("http://127.0.0.1/page", "Page");
        BrowserSettingsActivity privacy = open(R.string.settings_privacy);
        // The click only opens a confirmation dialog, so the single entry is still there
        // afterwards.
        privacy.findViewById(R.id.settings_clear_history).performClick();
        assertEquals(1, history.getHistoryList().size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued after confirming, which empties the history and shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.getHistoryList().isEmpty());
        assertEquals(string(R.string.message_clear_history), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearHistoryOnExitSwitchEmptiesTheHistoryWhenTheBrowserExits() {
        HistoryManager history = BrowserApp.getInstance().getHistoryManager();
        history.addHistory("http://127.0.0.1/page", "Page");
        BrowserSettingsActivity privacy = open(R.string.settings_privacy);
        // Turns on clearing on exit before any activity exits.
        switcher(privacy, R.id.settings_clear_history_exit).performClick();
        // Finishing and destroying an IncognitoActivity must leave the history untouched; only the
        // back press on MainActivity below empties it.
        ActivityController<IncognitoActivity> incognito = Robolectric.buildActivity(IncognitoActivity.class).setup();
        incognito.get().finish();
        incognito.destroy();
        assertEquals(1, history.getHistoryList().size());
        Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
        assertTrue(history.getHistoryList().isEmpty());
    }

    @Test
    public void aboutIntroductionOpensTheIntroductionPage() {
        BrowserSettingsActivity about = open(R.string.settings_about);
        about.findViewById(R.id.settings_introduce).performClick();
        // The click starts BrowserIntroduceActivity, and building that activity from the same
        // intent shows which URL its webview loads.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserIntroduceActivity.class.getName(), next.getComponent().getClassName());

        BrowserIntroduceActivity introduce = Robolectric.buildActivity(BrowserIntroduceActivity.class, next).setup().get();
        assertEquals("http://h5.browser.example/browser/?t=introduce", shadowOf((WebView) introduce.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void scoreOpensTheAppsMarketPage() {
        BrowserSettingsActivity about = open(R.string.settings_about);
        about.findViewById(R.id.settings_score).performClick();
        // The score row starts an intent whose data is the market URI for the app's package.
        assertEquals("market://details?id=com.melverel.fastbrowser", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
