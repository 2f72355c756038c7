/*
 * Robolectric tests of the smaller screens: splash, tab list, downloads, settings, introduction
 * and offline download. Each test builds its activity, often from an intent with extras. It then
 * checks what the screen shows, or what it starts next, read from the shadow activity's queue of
 * started intents.
 */
package acr.browser.lightning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.activity.MainActivity;
import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.fragment.PrivacySettingsDefaultFragment;
import com.melverel.browser.model.TabModel;
import com.melverel.fastbrowser.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {

    @Before
    public void grantStorage() {
        // The storage write permission is granted before every test, so screens that need it find
        // it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent next(android.app.Activity activity) {
        // Takes the oldest started intent not yet read, or null when none is queued.
        return shadowOf(activity).getNextStartedActivity();
    }

    private BrowserSettingsActivity settings(int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserSettingsActivity.class)
                .putExtra("intent_tag", tag == 0 ? null : RuntimeEnvironment.getApplication().getString(tag));
        return Robolectric.buildActivity(BrowserSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void theSplashStartsTheBrowserAfterItsTime() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advancing the main looper by 2 seconds covers the splash delay, after which the splash
        // starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theTabListShowsTheTabsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabListActivity.class)
                .putParcelableArrayListExtra("tabModelList", new ArrayList<>(Arrays.asList(new TabModel("http://example.com/", "Example"))));
        TabListActivity activity = Robolectric.buildActivity(TabListActivity.class, intent).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.tabList)).getCount());
    }

    @Test
    public void theDownloadsListTheManagersDownloads() {
        // A download is started on the app's manager before the screen opens, so its list has one
        // row.
        BrowserApp.getInstance().getDownloadManager().startDownload("http://example.com/files/a.zip", null, null);
        DownloadManagerActivity activity = Robolectric.setupActivity(DownloadManagerActivity.class);
        assertEquals(1, ((ListView) activity.findViewById(R.id.download_list)).getCount());
    }

    @Test
    public void theSettingsShowTheSectionOfTheirTag() {
        BrowserSettingsActivity activity = settings(R.string.settings_about);
        // The about section shows the version string in its subtitle, and its introduce row opens
        // the introduction screen.
        assertEquals("1.0.2", ((TextView) activity.findViewById(R.id.sub_title_tv)).getText().toString());
        activity.findViewById(R.id.settings_introduce).performClick();
        assertEquals(BrowserIntroduceActivity.class.getName(), next(activity).getComponent().getClassName());

        activity = settings(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PrivacySettingsDefaultFragment);
    }

    @Test
    public void theIntroductionLoadsItsPage() {
        BrowserIntroduceActivity activity = Robolectric.setupActivity(BrowserIntroduceActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        // The page is loaded during setup, so the shadow's last loaded URL is checked without
        // waiting.
        assertEquals("http://h5.example/browser/?t=introduce", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theOfflineDownloadShowsTheUrlKeepsTheTypedTextAndStartsOnlyAValidAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineDownLoadActivity.class)
                .putExtra(OfflineDownLoadActivity.Companion.getOfflineUrlExtra(), "http://example.com/a.zip");
        ActivityController<OfflineDownLoadActivity> controller = Robolectric.buildActivity(OfflineDownLoadActivity.class, intent).setup();
        EditText edit = controller.get().findViewById(R.id.edittext);
        assertEquals("http://example.com/a.zip", edit.getText().toString());
        // The URL is 24 characters long, so the cursor sits at its end.
        assertEquals(24, edit.getSelectionStart());
        edit.setText("not a web address");
        controller.get().findViewById(R.id.btnOfflineDownload).performClick();
        // Text that is not a web address only brings up the toast, and the screen stays open.
        assertEquals("请正确填写网址", ShadowToast.getTextOfLatestToast());

        // Recreating keeps the typed text in place of the intent's URL.
        OfflineDownLoadActivity activity = controller.recreate().get();
        edit = activity.findViewById(R.id.edittext);
        assertEquals("not a web address", edit.getText().toString());
        edit.setText("http://example.com/a.zip");
        activity.findViewById(R.id.btnOfflineDownload).performClick();
        DownloadManager platform = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // A valid address hands one request to the platform DownloadManager and finishes the
        // screen.
        assertEquals(1, shadowOf(platform).getRequestCount());
        assertTrue(activity.isFinishing());
    }
}
