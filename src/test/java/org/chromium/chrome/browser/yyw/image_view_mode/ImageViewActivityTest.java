package org.chromium.chrome.browser.yyw.image_view_mode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import javax.imageio.ImageIO;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.yyw.cloud_collection.YywCloudCollectionManager;
import org.chromium.chrome.browser.yyw.cloud_collection.YywCloudCollectionNative;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void viewerOfPageImageShowsDecodedDataUrlAndATapOutsideItHidesTheControls() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // javax.imageio on the host JVM writes real PNG bytes, whose 3 by 2 size is checked after
        // decoding.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        YywCloudCollectionNative.putImage("http://page.test/inline", dataUrl, 3, 2, png.toByteArray());

        Application app = RuntimeEnvironment.getApplication();
        YywCloudCollectionManager.getInstance().getImageListForViewer(app, "http://page.test/inline", dataUrl, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent viewer = shadowOf(app).getNextStartedActivity();
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_cur_num)).getText().toString());
        ImageView page = (ImageView) activity.getFragmentManager().findFragmentById(R.id.pager).getView().findViewById(R.id.image);
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap; idling 500 ms then runs any
        // tap handling the viewer delays.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cur_num).getVisibility());
    }
}
