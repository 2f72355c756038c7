/*
 * A singleton created on first use over the application's preferences, plus a static decoder that
 * turns image bytes into a bitmap.
 */
package org.chromium.chrome.browser.yyw.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melverel.browser.app.BrowserApp;

/**
 * The night mode and first-coming flags, kept in the "yyw_common" preferences of the application.
 */
public class CommonHelper {
    private static CommonHelper sInstance;

    private final SharedPreferences mPreferences;

    private CommonHelper(Context context) {
        mPreferences = context.getSharedPreferences("yyw_common", Context.MODE_PRIVATE);
    }

    /**
     * Built from the application context rather than from a caller's context.
     */
    public static CommonHelper get() {
        if (sInstance == null) {
            sInstance = new CommonHelper(BrowserApp.getAppContext());
        }
        return sInstance;
    }

    public boolean isNightMode() {
        return mPreferences.getBoolean("night_mode", false);
    }

    public void setFirstComing(boolean firstComing) {
        mPreferences.edit().putBoolean("first_coming", firstComing).apply();
    }

    public static Bitmap byteToBitmap(byte[] data) {
        // Null or empty input returns null without calling the decoder; bytes that BitmapFactory
        // cannot decode also come back as null.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
