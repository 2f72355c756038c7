/*
 * Runs the browser in private mode by overriding BrowserActivity hooks. It opens a single new tab,
 * ignores status updates and toolbar switches, and finishes rather than backgrounding when the
 * user leaves. Cookie acceptance follows the separate incognito cookie setting.
 */
package com.melverel.browser.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.melverel.browser.settings.BrowserSettings;
import com.melverel.fastbrowser.R;

/**
 * An activity class for browsing privately.
 */
public class IncognitoActivity extends BrowserActivity {

    @Override
    protected final void showHomeToolbar() {

    }

    @Override
    public final synchronized void setupTabs() {
        // Opens exactly one tab with a null url, instead of calling initializeTabs as MainActivity
        // does.
        addTab(null, true);
    }

    @Override
    public final void leaveBrowser() {
        finish();
    }

    @Override
    protected final void showNormalToolbar() {

    }

    @Override
    public final void onStatusChanged(String url, String title) {

    }

    @Override
    public final boolean isIncognito() {
        return true;
    }

    @Override
    public final void updateCookieSetting()
    {
        CookieManager cookieManager = CookieManager.getInstance();

        // The CookieSyncManager singleton is created only below Lollipop. Later versions go
        // through CookieManager alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }

        cookieManager.setAcceptCookie(BrowserSettings.getInstance().isIncognitoCookieEnabled());
    }

    @Override
    public final void onActionTriggered() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No reference to this item is kept, so the empty toolbar hooks never toggle it and it
        // stays visible.
        MenuItem scanItem = menu.add(Menu.NONE, 1, Menu.NONE, "扫一扫");
        scanItem.setIcon(R.mipmap.ic_scan_qrcode);
        MenuItemCompat.setShowAsAction(scanItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
