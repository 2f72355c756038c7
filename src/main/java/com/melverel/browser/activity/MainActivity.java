/*
 * Runs the normal, non-private browser and implements LoginListener so LoginPresenter can report
 * back to it. onCreate asks the presenter for user info and, when launched with a share_scheme
 * extra, loads that URL after a delay. The toolbar hooks show the scan item on the home view and
 * replace it with a refresh icon elsewhere. Tabs are saved on every pause, and leaving moves the
 * task to the back instead of finishing.
 */
package com.melverel.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.melverel.browser.mvp.presenter.LoginPresenter;
import com.melverel.browser.mvp.view.LoginListener;
import com.melverel.browser.settings.BrowserSettings;
import com.melverel.browser.util.ActivityStack;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

/**
 * A class for browser activities.
 */
public class MainActivity extends BrowserActivity implements LoginListener
{
    public static final String SHARE_SCHEME = "share_scheme";
    /**
     * This field is set only in onCreateOptionsMenu. showHomeToolbar and showNormalToolbar
     * dereference it, so they must not run before the menu exists.
     */
    private MenuItem scanItem;
    private LoginPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens scheme in a new MainActivity; a live one is finished first, so only one browser stays.
     */
    public static void startWithShare(Context context, String scheme) {
        MainActivity live = ActivityStack.getInstance().findActivity(MainActivity.class);
        if (live != null) {
            live.finish();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(SHARE_SCHEME, scheme);
        context.startActivity(intent);
    }

    @Override
    protected final void showHomeToolbar() {
        scanItem.setVisible(true);
        searchField.setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected final void showNormalToolbar() {
        scanItem.setVisible(false);
        searchField.setCompoundDrawables(null, null, refreshIcon, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new LoginPresenter(this);
        presenter.requestUserInfo("");

        String shareScheme = getIntent().getStringExtra(SHARE_SCHEME);
        if (shareScheme != null) {
            // Handler() binds to the current thread's looper, here the main one. Both calls
            // therefore run on the UI thread 800 ms later, loading the URL first and then
            // notifying the tab controller.
            new Handler().postDelayed(() -> {
                loadUrl(shareScheme);
                tabController.handleShareScheme(shareScheme);
            }, 800);
        }
    }

    @Override
    public final synchronized void setupTabs() {
        initializeTabs();
    }

    @Override
    public final void onStatusChanged(String url, String title) {
        // Forwards every url and title change to the tab controller, whereas IncognitoActivity
        // drops them.
        tabController.updateStatus(url, title);
    }

    @Override
    public final boolean isIncognito() {
        return false;
    }

    /**
     * Sends the whole task to the background instead of finishing, so tabs stay alive. Leaving the
     * browser clears what the privacy settings ask to be cleared on exit.
     */
    @Override
    public final void leaveBrowser() {
        BrowserUtils.clearOnExit(this);
        moveTaskToBack(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void updateCookieSetting() {
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        // Reads the regular cookie setting, not the incognito one used by IncognitoActivity.
        cookieManager.setAcceptCookie(BrowserSettings.getInstance().isCookieEnabled());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        scanItem = menu.add(Menu.NONE, 1, Menu.NONE, "扫一扫");
        scanItem.setIcon(R.mipmap.ic_scan_qrcode);
        MenuItemCompat.setShowAsAction(scanItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // handleIntent acts on the new intent before the base onNewIntent runs.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the tabs after the base onPause, so the current tabs are stored each time the
        // activity leaves the foreground.
        saveTabs();
    }
}
