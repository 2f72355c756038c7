// Stands in for the Chromium host's binding of YywCloudCollectionManager's native methods: a
// Robolectric shadow, registered in robolectric.properties, that routes them to the native side's
// stand-in, YywCloudCollectionNative. The others stay no-ops.
package org.chromium.chrome.browser.yyw.cloud_collection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(YywCloudCollectionManager.class)
public class ShadowYywCloudCollectionManager {

    @Implementation
    protected long nativeGetNativeObject() {
        return YywCloudCollectionNative.getNativeObject();
    }

    @Implementation
    protected void nativeGetImageList(long nativeManager, String url, int minWidth, int minHeight,
            String extlimit, String sizelimit) {
        YywCloudCollectionNative.getImageList(url, minWidth, minHeight, extlimit);
    }

    @Implementation
    protected void nativeSaveImageList(long nativeManager, String url, String imgUrls, String urlTag,
            String options, boolean notify) {
        YywCloudCollectionNative.saveImageList(url, imgUrls, urlTag);
    }
}
