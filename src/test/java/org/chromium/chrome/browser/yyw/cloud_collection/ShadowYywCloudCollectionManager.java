package org.chromium.chrome.browser.yyw.cloud_collection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Routes the manager's native methods to the host's stand-in, YywCloudCollectionNative (stubs/).
 * The others stay no-ops.
 */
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
