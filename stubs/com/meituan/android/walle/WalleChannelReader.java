// Stands in for the APK channel reader (com.meituan.android.walle.WalleChannelReader), which reads a
// channel written into a signed APK; no such APK runs here, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
