// Stands in for the native side of YywCloudCollectionManager (the Chromium host's C++ part, reached
// under Robolectric through ShadowYywCloudCollectionManager): it keeps the images of the pages the
// host gives it, hands those that pass a request's filter to the manager's getResCallback one a
// frame on the main thread, as the renderer would, and keeps the saved lists.
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YywCloudCollectionNative {
    private static final long NATIVE_OBJECT = 1;
    private static final long FRAME_MS = 16;
    private static final Map<String, List<TmpResourceInfo>> sPages = new HashMap<String, List<TmpResourceInfo>>();
    private static final List<String[]> sSavedLists = new ArrayList<String[]>();

    /** The host gives a page's image: its URL, size and bytes (kept as Base64, as the cache holds them). */
    public static void putImage(String pageUrl, String imageUrl, int width, int height, byte[] bytes) {
        if (!sPages.containsKey(pageUrl)) {
            sPages.put(pageUrl, new ArrayList<TmpResourceInfo>());
        }
        String ext = imageUrl.substring(imageUrl.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String data = Base64.encodeToString(bytes, Base64.NO_WRAP);
        sPages.get(pageUrl).add(new TmpResourceInfo(pageUrl, 0, imageUrl, ext, bytes.length,
                imageType(ext), data, width, height, "", data.length(), false));
    }

    /** Each list the manager saved: page URL, image URLs, tag. */
    public static List<String[]> getSavedLists() {
        return sSavedLists;
    }

    static long getNativeObject() {
        return NATIVE_OBJECT;
    }

    /** An ext limit other than "all" or empty keeps that extension only; both sizes are minimums. */
    static void getImageList(final String pageUrl, int minWidth, int minHeight, String extlimit) {
        final List<TmpResourceInfo> images = new ArrayList<TmpResourceInfo>();
        if (sPages.containsKey(pageUrl)) {
            for (TmpResourceInfo image : sPages.get(pageUrl)) {
                boolean extMatches = extlimit.isEmpty() || "all".equals(extlimit)
                        || extlimit.equals(image.ext) || ("jpg".equals(extlimit) && "jpeg".equals(image.ext));
                if (extMatches && image.width >= minWidth && image.height >= minHeight) {
                    images.add(image);
                }
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < images.size(); i++) {
            final TmpResourceInfo image = images.get(i);
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YywCloudCollectionManager.getInstance().getResCallback(pageUrl, image.type, image.url,
                            image.ext, image.size, image.image_type, image.data, image.width,
                            image.height, image.audioDetail, image.totalNum);
                }
            }, FRAME_MS * (i + 1));
        }
    }

    static void saveImageList(String pageUrl, String imageUrls, String tag) {
        sSavedLists.add(new String[] {pageUrl, imageUrls, tag});
    }

    private static int imageType(String ext) {
        if ("png".equals(ext)) return 1;
        if ("gif".equals(ext)) return 2;
        if ("jpg".equals(ext) || "jpeg".equals(ext)) return 3;
        return 0;
    }
}
