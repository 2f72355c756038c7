// Stands in for the Chromium host's org.chromium.base.Log: writes to android.util.Log.
package org.chromium.base;

public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
