// Stands in for the Chromium host's ShortcutHelper: only the decoding of a Base64 image.
package org.chromium.chrome.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ShortcutHelper {

    public static Bitmap decodeBitmapFromString(String encodedString) {
        if (encodedString == null || encodedString.isEmpty()) return null;
        byte[] decoded = Base64.decode(encodedString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
    }
}
