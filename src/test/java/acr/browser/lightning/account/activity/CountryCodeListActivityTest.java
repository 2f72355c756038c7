/*
 * Robolectric test of the country code picker. It opens the list and waits until the adapter has
 * rows, then checks the letter sections. It touches a letter on the side index bar and checks that
 * the list scrolls there. Last, it clicks a row and reads the picked code from the activity
 * result.
 */
package acr.browser.lightning.account.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.account.adapter.CountryCodeAdapter;
import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.view.RightCharacterListView;
import com.melverel.fastbrowser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import server.account.AccountServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.account.AccountServerRule.awaitMain;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeListActivityTest {

    @Rule public AccountServerRule accountServer = new AccountServerRule();

    @Test
    public void thePickerListsByLetterScrollsToALetterAndReturnsTheRowClicked() throws Exception {
        CountryCodeListActivity activity = Robolectric.buildActivity(CountryCodeListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The list fills after setup, so the test waits on the main looper until the adapter
        // exists and has rows.
        awaitMain(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        CountryCodeAdapter adapter = (CountryCodeAdapter) list.getAdapter();
        assertEquals(Arrays.asList("A", "B", "D", "E", "F", "H", "J", "M", "N", "R", "T", "X", "Y", "Z"),
                adapter.getLetters());
        // Each letter heads its own row, so position 0 is the header "A" and position 1 is the
        // first country under it.
        assertEquals("A", adapter.getItem(0));
        assertEquals("澳大利亚", ((CountryCode) adapter.getItem(1)).name);

        // A touch on the letter R of the index bar shows it and brings its section to the top.
        RightCharacterListView bar = (RightCharacterListView) activity.findViewById(R.id.quick_search_list);
        // The bar is drawn once, onto a bitmap of its own size, before it is touched.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // The touch point assumes the bar splits its height into 28 equal cells and centres the 14
        // letters in them. Then y = top + 9.5 cells is the middle of the tenth letter, index 9 in
        // A, B, D, E, F, H, J, M, N, R, which is R.
        float cell = bar.getHeight() / 28f;
        float top = (bar.getHeight() - cell * 14) / 2;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, top + cell * 9.5f, 0));
        TextView letter = (TextView) activity.findViewById(R.id.tv_letter_show);
        assertEquals("R", letter.getText().toString());
        // Waits until the list has scrolled so that the R header is the first visible row.
        awaitMain(() -> list.getFirstVisiblePosition() == adapter.getPositionForLetter("R"));

        // The row right after the R header is the first country of that section, which the test
        // expects to carry code 81.
        int japan = adapter.getPositionForLetter("R") + 1;
        // The clicked position also serves as the row id.
        list.performItemClick(list, japan, japan);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("81", CountryCode.fromIntent(shadow.getResultIntent()).code);
    }
}
