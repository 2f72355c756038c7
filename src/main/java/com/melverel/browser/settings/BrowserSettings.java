/*
 * Reads and writes the browser's options as typed getters and setters over one private
 * SharedPreferences file. A getter that finds no stored value returns its built-in default. Each
 * setter writes through apply(), so later reads in the process see the new value at once, while
 * the disk write happens in the background. getInstance keeps one shared object and replaces it
 * whenever the application context changes.
 */
package com.melverel.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverel.browser.app.BrowserApp;
import com.melverel.browser.http.HttpOption;

/**
 * The program's stored settings, kept in the "settings" SharedPreferences.
 */
public class BrowserSettings {

    /**
     * Every getter and setter uses this file, opened in MODE_PRIVATE. Renaming it would make every
     * option fall back to its default.
     */
    private static final String PREFERENCES_NAME = "settings";
    private static final String COOKIE_ENABLED = "cookie_enabled";
    private static final String INCOGNITO_COOKIE_ENABLED = "incognito_cookie_enabled";
    private static final String LOCATION_ENABLED = "location_enabled";
    private static final String THIRD_PARTY_COOKIES = "third_party_cookies";
    private static final String SAVE_PASSWORDS = "save_passwords";
    private static final String CLEAR_CACHE_EXIT = "clear_cache_exit";
    private static final String CLEAR_HISTORY_EXIT = "clear_history_exit";
    private static final String CLEAR_COOKIES_EXIT = "clear_cookies_exit";
    private static final String CLEAR_WEB_STORAGE_EXIT = "clear_web_storage_exit";
    /**
     * The single key that saveString writes. Each call replaces the previous value.
     */
    private static final String SAVED_STRING = "saved_string";
    /**
     * Key of the server base address. With no stored value, getServerUrl returns
     * DEFAULT_SERVER_URL.
     */
    private static final String SERVER_URL = "server_url";

    /** Base address of the program's own server requests: a server on this machine. */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765";

    /**
     * Shared object that getInstance replaces when the application context it holds differs from
     * the current one.
     */
    private static BrowserSettings instance;

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Opens the preferences file once. All later reads and writes go through this one
     * SharedPreferences object.
     */
    public BrowserSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The settings of the running app (a new app, as in each test, gets a new instance).
     */
    public static synchronized BrowserSettings getInstance() {
        // Compares by reference with the current application context. A new BrowserApp therefore
        // gets fresh settings instead of one tied to an old context.
        if (instance == null || instance.context != BrowserApp.getAppContext()) {
            instance = new BrowserSettings(BrowserApp.getAppContext());
        }
        return instance;
    }

    /**
     * Returns a new HttpOption on each call. HttpOption keeps this object and reads the server
     * address at each request, so setServerUrl applies to options already handed out.
     */
    public HttpOption getHttpOption() {
        return new HttpOption(this);
    }

    /**
     * For example, before any setServerUrl call this returns the local default address, and after
     * setServerUrl(x) it returns x.
     */
    public String getServerUrl() {
        return preferences.getString(SERVER_URL, DEFAULT_SERVER_URL);
    }

    public void setServerUrl(String serverUrl) {
        preferences.edit().putString(SERVER_URL, serverUrl).apply();
    }

    /**
     * Overwrites the single SAVED_STRING slot. Nothing in this class reads it back.
     */
    public void saveString(String value) {
        preferences.edit().putString(SAVED_STRING, value).apply();
    }

    /**
     * Cookies default to on when unset. The other flags default to off, except save passwords.
     */
    public boolean isCookieEnabled() {
        return preferences.getBoolean(COOKIE_ENABLED, true);
    }

    public void setCookieEnabled(boolean enabled) {
        preferences.edit().putBoolean(COOKIE_ENABLED, enabled).apply();
    }

    /**
     * Off when unset, so incognito cookies need an explicit opt-in.
     */
    public boolean isIncognitoCookieEnabled() {
        return preferences.getBoolean(INCOGNITO_COOKIE_ENABLED, false);
    }

    public void setIncognitoCookieEnabled(boolean enabled) {
        preferences.edit().putBoolean(INCOGNITO_COOKIE_ENABLED, enabled).apply();
    }

    /**
     * BrowserUtils.setupWebView passes this to WebSettings.setGeolocationEnabled for each WebView
     * it sets up.
     */
    public boolean isLocationEnabled() {
        return preferences.getBoolean(LOCATION_ENABLED, false);
    }

    public void setLocationEnabled(boolean enabled) {
        preferences.edit().putBoolean(LOCATION_ENABLED, enabled).apply();
    }

    /**
     * BrowserUtils.setupWebView applies this through CookieManager.setAcceptThirdPartyCookies, but
     * only on Lollipop and later.
     */
    public boolean isThirdPartyCookies() {
        return preferences.getBoolean(THIRD_PARTY_COOKIES, false);
    }

    public void setThirdPartyCookies(boolean enabled) {
        preferences.edit().putBoolean(THIRD_PARTY_COOKIES, enabled).apply();
    }

    /**
     * Defaults to true. BrowserUtils.setupWebView passes it to WebSettings.setSavePassword.
     */
    public boolean isSavePasswords() {
        return preferences.getBoolean(SAVE_PASSWORDS, true);
    }

    public void setSavePasswords(boolean enabled) {
        preferences.edit().putBoolean(SAVE_PASSWORDS, enabled).apply();
    }

    /**
     * This and the next three exit flags are each checked by BrowserUtils.clearOnExit. It clears
     * the matching data only when the flag is true.
     */
    public boolean isClearCacheExit() {
        return preferences.getBoolean(CLEAR_CACHE_EXIT, false);
    }

    public void setClearCacheExit(boolean enabled) {
        preferences.edit().putBoolean(CLEAR_CACHE_EXIT, enabled).apply();
    }

    public boolean isClearHistoryExit() {
        return preferences.getBoolean(CLEAR_HISTORY_EXIT, false);
    }

    public void setClearHistoryExit(boolean enabled) {
        preferences.edit().putBoolean(CLEAR_HISTORY_EXIT, enabled).apply();
    }

    public boolean isClearCookiesExit() {
        return preferences.getBoolean(CLEAR_COOKIES_EXIT, false);
    }

    public void setClearCookiesExit(boolean enabled) {
        preferences.edit().putBoolean(CLEAR_COOKIES_EXIT, enabled).apply();
    }

    public boolean isClearWebStorageExit() {
        return preferences.getBoolean(CLEAR_WEB_STORAGE_EXIT, false);
    }

    public void setClearWebStorageExit(boolean enabled) {
        preferences.edit().putBoolean(CLEAR_WEB_STORAGE_EXIT, enabled).apply();
    }
}
