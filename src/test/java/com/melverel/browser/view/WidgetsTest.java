/*
 * Tests the custom views in this package inside a plain Activity that is built for each test.
 * Listeners append to reports, so a test checks the exact sequence of callbacks, and touch builds
 * MotionEvents at chosen points. The tests cover the pager indicator with its colour-blending tabs
 * and saved state, clear buttons on edit texts, the letter index, switch and check rows, text size
 * that depends on content, and soft-keyboard detection from height changes.
 */
package com.melverel.browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list and its
     * own activity.
     */
    private final List<Object> reports = new ArrayList<>();
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();

    private static MotionEvent touch(int action, float x, float y) {
        // The down time is 0 and the event time is now; the final argument is the meta state.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** An indicator of three blending tabs, red when selected and blue otherwise. */
    private PagerSlidingIndicator indicator(Activity activity) {
        PagerSlidingIndicator indicator = new PagerSlidingIndicator(activity);
        // Android saves view state only for views that have an id, and the restore check relies on
        // the recreated indicator reusing id 1.
        indicator.setId(1);
        LinearLayout tabs = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) {
            // Each tab blends from red to blue; the assertions below expect the selected tab red
            // and the others blue.
            tabs.addView(new TransitionTextView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.transitionStartColor, "#ff0000")
                    .addAttribute(R.attr.transitionEndColor, "#0000ff").build()));
        }
        indicator.addView(tabs);
        // Called by hand because no inflater runs for views built in code.
        indicator.onFinishInflate();
        activity.setContentView(indicator);
        return indicator;
    }

    private int tabColor(PagerSlidingIndicator indicator, int tab) {
        return ((TransitionTextView) indicator.tabsContainer.getChildAt(tab)).getCurrentTextColor();
    }

    @Test
    public void indicatorFollowsPagerMovesOnClickAndRestores() {
        PagerSlidingIndicator indicator = indicator(activity);
        ViewPager pager = new ViewPager(activity);
        // A bare adapter with three pages, matching the three tabs.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }
        });
        ((ViewGroup) indicator.getParent()).addView(pager);
        indicator.setViewPager(pager);

        // Moving the pager updates selectedPosition, and the tab click below moves the pager in
        // turn.
        pager.setCurrentItem(2);
        assertEquals(2, indicator.selectedPosition);
        indicator.tabsContainer.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.selectedPosition);
        indicator.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
        // After the click and a draw pass, selected tab 1 is red and tab 0 is blue.
        assertEquals(Color.BLUE, tabColor(indicator, 0));
        assertEquals(Color.RED, tabColor(indicator, 1));

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The bundle makes a round trip through a Parcel, so the restored state has been
        // marshalled the way a real restart would marshal it.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // The new indicator, with the same id, is attached before restoreInstanceState, so the
        // saved state finds it.
        ActivityController<Activity> recreated = Robolectric.buildActivity(Activity.class).create(restored);
        PagerSlidingIndicator again = indicator(recreated.get());
        recreated.start().restoreInstanceState(restored);
        assertEquals(1, again.selectedPosition);
    }

    @Test
    public void tabClickWithoutPagerSelectsAndBlendsTabs() {
        PagerSlidingIndicator indicator = indicator(activity);
        // Without a pager, tab 0 starts selected and red, and a click alone moves the selection.
        assertEquals(Color.RED, tabColor(indicator, 0));
        indicator.tabsContainer.getChildAt(2).performClick();
        assertEquals(Color.BLUE, tabColor(indicator, 0));
        assertEquals(Color.RED, tabColor(indicator, 2));
        TransitionTextView tab = (TransitionTextView) indicator.tabsContainer.getChildAt(1);
        // At an offset of 0.5 the colour mixes both ends, so red and blue are both non-zero.
        tab.setTransitionOffset(0.5f);
        int half = tab.getCurrentTextColor();
        assertTrue(Color.red(half) > 0 && Color.blue(half) > 0);
    }

    @Test
    public void clearEditTextIconShowsWhileTextIsLeftAndEmptiesField() {
        ClearEditText edit = new ClearEditText(activity, Robolectric.buildAttributeSet().build());
        // Index 2 of the compound drawables is the right-hand one, which stays empty while the
        // field is empty.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setTextChangeListener(reports::add);
        edit.setText("newsy");
        // Deleting the last character of "newsy" leaves "news", so text remains and the icon
        // stays.
        edit.getText().delete(4, 5);
        assertNotNull(edit.getCompoundDrawables()[2]);
        // With the view 600 px wide, a press and release at x 595 lands on the right-hand icon; it
        // clears the field and the last report is the empty text.
        edit.layout(0, 0, 600, 100);
        edit.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 595, 50));
        edit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 595, 50));
        assertEquals("", edit.getText().toString());
        assertEquals("", reports.get(reports.size() - 1));
        // Setting null yields an empty string rather than null.
        edit.setText((CharSequence) null);
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void quickClearButtonClearsAndReports() {
        XQuickClearLayout layout = new XQuickClearLayout(activity);
        EditText edit = new EditText(activity);
        layout.addView(edit);
        // After this call, child 1 is a FrameLayout holding the clear button, visible while the
        // field has text.
        layout.onFinishInflate();
        layout.setListener(content -> reports.add(content.toString()));
        layout.setClickListener(reports::add);
        edit.setText("name");
        FrameLayout button = (FrameLayout) layout.getChildAt(1);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.getChildAt(0).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals("", reports.get(1));
        assertEquals(View.INVISIBLE, button.getVisibility());
        // Three reports in all, the second being the emptied text, and the button is hidden once
        // the field is empty.
        assertEquals(3, reports.size());
    }

    @Test
    public void letterListReportsLetterUnderTouchAndEnd() {
        RightCharacterListView letters = new RightCharacterListView(activity);
        letters.setListener(new ItemSelectListener() {
            @Override
            public void showLetter(String letter) {
                reports.add(letter);
            }

            @Override
            public void hideLetter() {
                reports.add("end");
            }
        });
        // 560 px give cells of 20 px for 28 places: the 27 letters start at 10 px.
        letters.layout(0, 0, 40, 560);
        letters.draw(new Canvas(Bitmap.createBitmap(40, 560, Bitmap.Config.ARGB_8888)));
        // With 20 px cells from 10 px, y 55 is in cell (55-10)/20 = 2, reported as "C". y 60 is
        // still cell 2 and reports nothing new, y 75 is cell 3 and reports "D", and lifting the
        // finger reports "end".
        letters.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 55));
        letters.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 60));
        letters.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 75));
        letters.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 75));
        assertEquals(Arrays.asList("C", "D", "end"), reports);
    }

    @Test
    public void switchSettingReportsToggle() {
        CustomSwitchSettingView setting = new CustomSwitchSettingView(activity, null);
        setting.setSwitchCallback(reports::add);
        // One click reports the new state true, and the arrow is hidden on a switch row.
        setting.switcher.performClick();
        assertEquals(Arrays.asList(true), reports);
        assertEquals(View.GONE, setting.arrowView.getVisibility());
    }

    @Test
    public void checkImageViewReportsCheck() {
        CheckImageView check = new CheckImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.checkText, "Night").build());
        check.setListener((view, isChecked) -> reports.add(isChecked));
        // Clicking the row turns the box on and clicking the box itself turns it off, so both
        // paths report.
        check.findViewById(R.id.check_layout).performClick();
        check.findViewById(R.id.checkbox).performClick();
        assertEquals(Arrays.asList(true, false), reports);

        // Without the checkText attribute the label is empty, and the code-only constructor still
        // lets setChecked reach the inner CheckBox.
        CheckImageView plain = new CheckImageView(activity, Robolectric.buildAttributeSet().build());
        assertEquals("", ((TextView) plain.findViewById(R.id.textview)).getText().toString());
        CheckImageView coded = new CheckImageView(activity);
        coded.setChecked(true);
        assertTrue(((CheckBox) coded.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void settingsItemLabelResetsToTheGivenString() {
        CustomSettingsItemView item = new CustomSettingsItemView(activity, Robolectric.buildAttributeSet().build());
        item.resetLabel(R.string.set_up);
        assertEquals(activity.getString(R.string.set_up), ((TextView) item.findViewById(R.id.label_text_view)).getText().toString());
    }

    @Test
    public void multiSizeEditTextSwitchesSizeWithText() {
        XMultiSizeEditText edit = new XMultiSizeEditText(activity);
        // The empty field measures 14 sp, within 1 px. Any text raises the size by a ratio of
        // about 16/14 = 1.14, and emptying the field restores the exact starting size.
        float small = edit.getTextSize();
        edit.setText("a");
        float large = edit.getTextSize();
        edit.setText("");
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                activity.getResources().getDisplayMetrics()), small, 1);
        assertEquals(16f / 14f, large / small, 0.1);
        assertEquals(small, edit.getTextSize(), 0);
    }

    @Test
    public void keyboardLayoutReportsHeightChange() {
        RelativeLayoutThatDetectsSoftKeyboard layout = new RelativeLayoutThatDetectsSoftKeyboard(activity, null);
        layout.setListener((height, visible) -> reports.add(height + " " + visible));
        // Measures first at the full screen height, then twice at half.
        int screen = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        layout.measure(width, View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY));
        layout.measure(width, View.MeasureSpec.makeMeasureSpec(screen / 2, View.MeasureSpec.EXACTLY));
        layout.measure(width, View.MeasureSpec.makeMeasureSpec(screen / 2, View.MeasureSpec.EXACTLY));
        // The first measure reports -1 and false. Halving reports the lost height with true; for a
        // screen of 800 that is "400 true". Repeating the same height adds no report.
        assertEquals(Arrays.asList("-1 false", (screen - screen / 2) + " true"), reports);
        assertTrue(layout.isKeyboardVisible());
    }
}
