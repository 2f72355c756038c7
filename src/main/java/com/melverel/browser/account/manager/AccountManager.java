/*
 * Stores one user record as five keys in a private preferences file and builds it back on each
 * read. getInstance shares one instance per application context; saveLatestUser overwrites every
 * key, getLatestUser fills defaults for missing ones, and clearLatestUser wipes the whole file.
 */
package com.melverel.browser.account.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverel.browser.account.model.LatestUser;

/**
 * Keeps the latest signed-in user in the "account" SharedPreferences.
 */
public class AccountManager {

    private static final String PREFERENCES_NAME = "account";
    private static final String LOGIN_TYPE = "login_type";
    private static final String USER_NAME = "user_name";
    private static final String FACE_URL = "face_url";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";

    private static AccountManager instance;

    /**
     * Kept so getInstance can tell whether the application context has changed.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private AccountManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling first create a single instance; holding the
     * application context keeps no activity alive.
     */
    public static synchronized AccountManager getInstance(Context context) {
        // A new app, as in each test, gets a new instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Never null: with no stored user, a LatestUser with empty fields and login type 0.
     */
    public LatestUser getLatestUser() {
        LatestUser user = new LatestUser();
        user.loginType = preferences.getInt(LOGIN_TYPE, 0);
        user.userName = preferences.getString(USER_NAME, "");
        user.faceUrl = preferences.getString(FACE_URL, "");
        user.userId = preferences.getString(USER_ID, "");
        user.token = preferences.getString(TOKEN, "");
        return user;
    }

    /**
     * apply changes the in-memory values at once and writes to disk later, so an immediate
     * getLatestUser sees them; a null field is removed and reads back as an empty string.
     */
    public void saveLatestUser(LatestUser user) {
        preferences.edit()
                .putInt(LOGIN_TYPE, user.loginType)
                .putString(USER_NAME, user.userName)
                .putString(FACE_URL, user.faceUrl)
                .putString(USER_ID, user.userId)
                .putString(TOKEN, user.token)
                .apply();
    }

    public void clearLatestUser() {
        preferences.edit().clear().apply();
    }
}
