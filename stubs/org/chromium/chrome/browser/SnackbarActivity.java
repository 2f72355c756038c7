// Stands in for the Chromium host's SnackbarActivity: a screen that the host may close instead of
// restoring it after its process was recreated.
package org.chromium.chrome.browser;

import android.os.Bundle;

public abstract class SnackbarActivity extends SynchronousInitializationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && shouldCloseWhenRestore()) {
            finish();
        }
    }

    protected boolean shouldCloseWhenRestore() {
        return false;
    }
}
