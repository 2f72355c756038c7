/*
 * Checks the Robolectric application as the app's singleton. After start, its history and download
 * managers exist, and its dependency component injects the same bus the app exposes. The current
 * account is built from the latest user saved through the account manager.
 */
package com.melverel.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.bus.BusController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.inject.Inject;

@RunWith(RobolectricTestRunner.class)
public class BrowserAppTest {

    /**
     * A plain holder whose bus field the app component fills, so it can be compared with the app's
     * own bus.
     */
    static class Subscriber {
        @Inject
        BusController bus;
    }

    @Test
    public void startFillsInjectedFieldsWithOneInstancePerApp() {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();

        assertSame(app, BrowserApp.getInstance());
        assertNotNull(app.getHistoryManager());
        assertNotNull(app.getDownloadManager());
        Subscriber subscriber = new Subscriber();
        // Uses assertSame rather than equals: the component must hand out the very bus instance
        // the app returns.
        BrowserApp.getAppComponent().inject(subscriber);
        assertSame(app.getBus(), subscriber.bus);
    }

    @Test
    public void currentUserIsBuiltFromTheStoredLatestUser() {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        LatestUser latestUser = new LatestUser();
        latestUser.loginType = 1;
        latestUser.userId = "42";
        // Saved first, because getCurrentUser is expected to build the account from the stored
        // latest user.
        AccountManager.getInstance(app).saveLatestUser(latestUser);

        Account account = app.getCurrentUser();

        assertEquals("42", account.getUserId());
    }
}
