/*
 * Tests MainActivity and IncognitoActivity, both used here as BrowserActivity, through start-up,
 * typed input, intents, the menu, tabs, cookies and the back key. startMain builds MainActivity
 * and flushes the looper, search types into the address field and fires the keyboard's Go action,
 * and lastLoaded reads what the current tab's shadow WebView was last asked to load. Screens the
 * browser starts are only recorded, so the tests build them from the captured intents. Where a
 * result is expected, they hand it back with receiveResult.
 */
package com.melverel.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.settings.activity.BrowserSettingsActivity;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Flushes work MainActivity posts during setup before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void search(BrowserActivity activity, String text) {
        activity.searchField.setText(text);
        // Fires the field's editor-action listener as the keyboard's Go key would.
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private static String lastLoaded(BrowserActivity activity) {
        // Returns null when the current tab has loaded nothing yet.
        return shadowOf(activity.tabController.getCurrentWebView()).getLastLoadedUrl();
    }

    @Test
    public void launcherReachesMainActivity() {
        // Granting the storage permission up front lets the splash go on to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is started until time passes on the main looper.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it hands over.
        assertTrue(splash.get().isFinishing());
        startMain(next);

        // Once MainActivity has run in this test, a new splash finishes at once and starts
        // nothing.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void viewIntentOpensItsUrlInANewTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A VIEW intent delivered to the running activity adds a second tab next to the starting
        // one and loads the URL there.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/view")));
        assertEquals(2, main.get().tabController.size());
        assertEquals("https://example.com/view", lastLoaded(main.get()));
    }

    @Test
    public void typedUrlLoadsAsItIsAndWordsAsSearch() {
        MainActivity activity = startMain(new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeView).getVisibility());

        search(activity, "https://example.com/page");
        assertEquals("https://example.com/page", lastLoaded(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.homeView).getVisibility());
        // Index 2 of getCompoundDrawables is the end drawable; after a load it becomes the refresh
        // icon.
        assertEquals(activity.refreshIcon, activity.searchField.getCompoundDrawables()[2]);

        search(activity, "example.org/path");
        assertEquals("http://example.org/path", lastLoaded(activity));
        search(activity, "fast browser");
        // Words become a search URL ending in the encoded query, the space written as %20.
        assertTrue(lastLoaded(activity).endsWith("fast%20browser"));
    }

    @Test
    public void menuStartsTheScreensWithThePage() {
        MainActivity activity = startMain(new Intent());
        search(activity, "https://example.com/page");
        shadowOf(activity).clickMenuItem(R.id.menu_add_bookmark);
        Intent bookmark = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBookMarkActivity.class.getName(), bookmark.getComponent().getClassName());
        // Both extras carry the current page's URL here.
        assertEquals("https://example.com/page", bookmark.getStringExtra("url"));
        assertEquals("https://example.com/page", bookmark.getStringExtra("title"));

        shadowOf(activity).clickMenuItem(R.id.menu_offline_download);
        assertEquals("https://example.com/page", shadowOf(activity).getNextStartedActivity().getStringExtra("offline_url"));
        shadowOf(activity).clickMenuItem(R.id.menu_incognito);
        assertEquals(IncognitoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_bookmark_history);
        assertEquals(BookMarkAndHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertNull(settings.getStringExtra("intent_tag"));
        // Item id 1 starts a scanner activity named only by its class string; the incognito
        // browser does the same.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("com.zbar.lib.CaptureActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        shadowOf(incognito).clickMenuItem(1);
        assertEquals("com.zbar.lib.CaptureActivity", shadowOf(incognito).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptySearchFieldLoadsNothing() {
        MainActivity activity = startMain(new Intent());
        search(activity, "   ");
        // Whitespace-only input loads nothing and leaves the home view shown.
        assertNull(lastLoaded(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeView).getVisibility());
    }

    @Test
    public void refreshIconReloadsThePage() {
        MainActivity activity = startMain(new Intent());
        search(activity, "https://example.com/");
        TextView field = activity.searchField;
        // The field needs a size for the touch to land: 400 px wide, so x = 395 at mid-height
        // falls on the end drawable, which reloads the page.
        field.layout(0, 0, 400, 60);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 395, 30, 0));
        assertEquals(1, shadowOf(activity.tabController.getCurrentWebView()).getReloadInvocations());
    }

    private static MainActivity searchIntent(String query) {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        // SchemeMainActivity reacts during create, forwarding the query to MainActivity and
        // finishing itself.
        Activity scheme = Robolectric.buildActivity(SchemeMainActivity.class, search).create().get();
        assertTrue(scheme.isFinishing());

        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity activity = startMain(next);
        // The query is loaded after a delay, so 800 ms of looper time are run.
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void searchIntentOpensMainActivityWithTheQuery() {
        MainActivity activity = searchIntent("robolectric");
        // The query is searched as q=robolectric, and the current tab is titled with the raw
        // query.
        assertTrue(lastLoaded(activity).endsWith("q=robolectric"));
        assertEquals("robolectric", activity.tabController.getTabModels().get(activity.tabController.getCurrentIndex()).getTitle());

        // Surrounding spaces are trimmed and a missing scheme becomes http.
        assertEquals("http://example.org/spaced", lastLoaded(searchIntent("  example.org/spaced  ")));
    }

    @Test
    public void tabsSavedOnPauseComeBack() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        search(first.get(), "https://example.com/one");
        WebView webView = first.get().tabController.getCurrentWebView();
        // Robolectric's WebView does not report page loads itself, so the finish callback is
        // called by hand to record history.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/one");
        first.get().addTab("https://example.com/two", true);
        // Pausing saves history and the open tabs.
        first.pause();
        assertEquals("https://example.com/one", BrowserApp.getInstance().getHistoryManager().getHistoryList().get(0).getUrl());

        MainActivity second = startMain(new Intent());
        // A fresh MainActivity restores both tabs, with the second one current and reloaded.
        assertEquals(2, second.tabController.size());
        assertEquals(1, second.tabController.getCurrentIndex());
        assertEquals("https://example.com/two", lastLoaded(second));
        assertEquals("https://example.com/one", second.tabController.getTabModels().get(0).getUrl());
    }

    @Test
    public void tabListShowsTheTabsAndATapSwitches() {
        MainActivity activity = startMain(new Intent());
        search(activity, "https://example.com/one");
        // Reports a title for the current page, which the tab list row then shows.
        activity.onStatusChanged("https://example.com/one", "One");
        shadowOf(activity).clickMenuItem(R.id.menu_new_tab);
        shadowOf(activity).clickMenuItem(R.id.menu_tab_list);

        // The tab list is started for a result, so the request is captured to answer it later.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        TabListActivity tabList = Robolectric.buildActivity(TabListActivity.class, request.intent).setup().get();
        ListView list = (ListView) tabList.findViewById(R.id.tabList);
        // Laying out the list makes it create its rows; without it getChildAt returns null.
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getCount());
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.tabTitle)).getText().toString());
        assertEquals("https://example.com/one", ((TextView) list.getChildAt(0).findViewById(R.id.tabUrl)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(tabList.isFinishing());
        // Hands the tab list's result back to the browser, which switches to tab 0 and shows its
        // URL in the field.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(tabList).getResultIntent());
        assertEquals(0, activity.tabController.getCurrentIndex());
        assertEquals("https://example.com/one", activity.searchField.getText().toString());
    }

    /**
     * Opens the tab list of the browser and taps the close button of its first row.
     */
    private static ListView closeFirstTab(BrowserActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_tab_list);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        TabListActivity tabList = Robolectric.buildActivity(TabListActivity.class, request.intent).setup().get();
        ListView list = (ListView) tabList.findViewById(R.id.tabList);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.tabClose).performClick();
        // Closing a row does not finish the tab list, yet its result is still delivered to the
        // browser.
        assertFalse(tabList.isFinishing());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(tabList).getResultIntent());
        return list;
    }

    @Test
    public void closeButtonRemovesATab() {
        MainActivity activity = startMain(new Intent());
        activity.addTab("https://example.com/two", true);
        // One row remains after closing the first of two tabs.
        assertEquals(1, closeFirstTab(activity).getCount());
        assertEquals(1, activity.tabController.getTabModels().size());
        assertEquals("https://example.com/two", lastLoaded(activity));

        IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        closeFirstTab(incognito);
        // Closing the only incognito tab finishes the incognito activity.
        assertTrue(incognito.isFinishing());
    }

    @Test
    public void cookieSettingReachesCookieManager() {
        // Each browser reads its own key from the shared settings file when created, and
        // CookieManager is a single instance, so each creation overwrites the previous setting.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("cookie_enabled", false).putBoolean("incognito_cookie_enabled", true).apply();
        startMain(new Intent());
        assertFalse(CookieManager.getInstance().acceptCookie());

        Robolectric.buildActivity(IncognitoActivity.class).setup();
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void backOnTheLastTabLeavesTheBrowser() {
        MainActivity activity = startMain(new Intent());
        activity.addTab("https://example.com/two", true);
        // With two tabs, back closes one.
        activity.onBackPressed();
        assertEquals(1, activity.tabController.size());
        activity.onBackPressed();
        // Back on MainActivity's last tab does not finish it, while the incognito browser
        // finishes.
        assertFalse(activity.isFinishing());

        IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        assertEquals(1, incognito.tabController.size());
        incognito.onBackPressed();
        assertTrue(incognito.isFinishing());

        IncognitoActivity closed = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        ((Toolbar) closed.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(closed.isFinishing());
    }
}
