// Stands in for the Chromium host's ChromeActivity, the browser screen that opens the image
// collection; it has no save animation or upload counter to show here.
package org.chromium.chrome.browser;

public abstract class ChromeActivity extends SnackbarActivity {

    public void showSaveImageAnimation() {
    }

    public void onGetImageUploadStatus(int totalCount, int successCount, int failCount) {
    }
}
