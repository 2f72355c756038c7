package acr.browser.lightning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {

    @Test
    public void theIntroductionLoadsItsPage() {
        BrowserIntroduceActivity activity = Robolectric.setupActivity(BrowserIntroduceActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://h5.example/browser/?t=introduce", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theOfflineDownloadShowsTheUrlWithTheCursorAtItsEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineDownLoadActivity.class)
                .putExtra(OfflineDownLoadActivity.Companion.getOfflineUrlExtra(), "http://example.com/a.zip");
        OfflineDownLoadActivity activity = Robolectric.buildActivity(OfflineDownLoadActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.edittext);
        assertEquals("http://example.com/a.zip", edit.getText().toString());
        assertEquals(24, edit.getSelectionStart());
    }
}
