// Stands in for the Chromium host's SynchronousInitializationActivity: an AppCompat activity that
// initialises the browser before its content is made; here that is the image loader.
package org.chromium.chrome.browser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public abstract class SynchronousInitializationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        super.onCreate(savedInstanceState);
    }
}
