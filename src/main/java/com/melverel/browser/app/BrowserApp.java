/*
 * Application entry point that sets up app-wide services once per process. It installs MultiDex,
 * starts analytics with the install channel, and builds the dependency component that fills the
 * injected fields. It then prepares the Realm database and configures the shared HTTP layer. The
 * static getters expose the context, component and instance, and return null until onCreate has
 * run. getCurrentUser builds the current account lazily and caches it until setCurrentUser
 * replaces it.
 */
package com.melverel.browser.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.melverel.browser.account.manager.AccountManager;
import com.melverel.browser.account.model.Account;
import com.melverel.browser.account.model.LatestUser;
import com.melverel.browser.bus.BusController;
import com.melverel.browser.data.DownloadManager;
import com.melverel.browser.data.HistoryManager;
import com.melverel.browser.http.ConfigBuilder;
import com.melverel.browser.http.ConfigManager;
import com.melverel.browser.http.RequestInterceptor;
import com.melverel.browser.settings.BrowserSettings;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import store.user.account.UserAccountFactory;

public class BrowserApp extends Application {

    private static Context appContext;
    private static AppComponent appComponent;
    private static BrowserApp instance;
    @Inject
    BusController bus;
    @Inject
    HistoryManager historyManager;
    @Inject
    DownloadManager downloadManager;

    private Account currentUser;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        String channel = WalleChannelReader.getChannel(this);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(appContext, "YOUR_UMENG_APP_KEY", channel, MobclickAgent.EScenarioType.E_UM_NORMAL, true));
        instance = this;

        appComponent = ComponentBuilder
                .builder()
                .appModule(new AppModule(this))
                .build();
        // Fills bus, historyManager and downloadManager, whose getters return null until this line
        // has run.
        appComponent.inject(this);

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(appContext)
                .schemaVersion(1)
                .build();
        try {
            // Opening and closing the database once checks the stored schema against version 1. On
            // a migration error the whole database is deleted, so stored data is dropped rather
            // than migrated.
            Realm.getInstance(realmConfiguration).close();
        } catch (RealmMigrationNeededException e) {
            Realm.deleteRealm(realmConfiguration);
        }
        Realm.setDefaultConfiguration(realmConfiguration);

        ConfigBuilder configBuilder = new ConfigBuilder();
        configBuilder.setHttpOption(BrowserSettings.getInstance().getHttpOption());
        // The retry count of 3 and RequestInterceptor go into the single config that
        // ConfigManager.init receives.
        configBuilder.setRetryCount(3);
        configBuilder.setInterceptor(new RequestInterceptor());
        ConfigManager.getInstance().init(configBuilder.build());
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public final BusController getBus() {
        return bus;
    }

    public final HistoryManager getHistoryManager() {
        return historyManager;
    }

    public final DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public final Account getCurrentUser() {
        if (currentUser == null) {
            // The first call reads the latest user id from AccountManager and builds the Account
            // from it through UserAccountFactory. Later calls return the cached object.
            LatestUser latestUser = AccountManager.getInstance(this).getLatestUser();
            UserAccountFactory accountFactory = new UserAccountFactory(this);
            currentUser = accountFactory.createAccount(latestUser.userId);
        }

        return currentUser;
    }

    public final void setCurrentUser(Account currentUser) {
        this.currentUser = currentUser;
    }

    public static BrowserApp getInstance(){
        return instance;
    }
}
