/*
 * Draws a pill-shaped tab strip: a rounded background with a border and a rounded highlight under
 * the selected tab that slides between tabs. The tabs are the children of the LinearLayout child
 * and get click listeners once inflation finishes. With no ViewPager attached, currentPosition
 * from setCurrentPosition places the highlight; after setViewPager, selectedPosition and
 * positionOffset place it, and tabs implementing ColorTransition receive a blend offset. Only
 * selectedPosition is kept across saved instance state.
 */
package com.melverel.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melverel.fastbrowser.R;

/**
 * draw viewpager indicator
 */
public class PagerSlidingIndicator extends HorizontalScrollView {
    /**
     * Read by onDraw only while no pager is attached.
     */
    private int currentPosition;
    private final PageChangeListener pageChangeListener;

    /**
     * pageCount stays 0 until setViewPager reads the adapter count; selectedPosition and
     * positionOffset are read by onDraw only once a pager is set.
     */
    int selectedPosition = 0, pageCount;
    float positionOffset = 0.0f;

    /**
     * A color of 0 is fully transparent ARGB, so without attributes the border and highlight draw
     * nothing visible.
     */
    private int strokeColor = 0; // 边框的颜色
    /**
     * padding and scrollOffset start as dp values and are turned into pixels in the constructor.
     */
    private int padding = 1; // 边框到整内容的间距
    private int backgroundColor = Color.WHITE; // 背景颜色
    private int tabColor = 0; // tab的颜色
    private boolean expand = false;
    int scrollOffset = 52;

    /**
     * Last scroll target, kept so scrollToChild skips repeat scrollTo calls.
     */
    int lastScrollX = 0;

    LinearLayout tabsContainer;
    ViewPager pager;

    private RectF indicatorRect; // 背景所在的矩形
    private Paint backgroundPaint; // 背景的画笔
    private Paint tabPaint; // tab画笔

    /**
     * 滚动到指定tab
     *
     * @param indicator 指示器
     * @param position  tab位置
     * @param offset    偏移量
     */
    static void scrollToChild(PagerSlidingIndicator indicator, int position, int offset) {
        // Does nothing until a pager has set pageCount; position must be a valid child index of
        // tabsContainer.
        if (indicator.pageCount != 0) {
            int newScrollX = indicator.tabsContainer.getChildAt(position).getLeft() + offset;
            // Any tab but the first at zero offset is scrolled to sit scrollOffset pixels in from
            // the left edge: a tab at left 300 with offset 0 and scrollOffset 52 scrolls to 248.
            if (position > 0 || offset > 0) {
                newScrollX -= indicator.scrollOffset;
            }
            if (newScrollX != indicator.lastScrollX) {
                indicator.lastScrollX = newScrollX;
                indicator.scrollTo(newScrollX, 0);
            }
        }
    }

    public PagerSlidingIndicator(Context context) {
        this(context, null);
    }

    public PagerSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // setWillNotDraw(false) makes sure onDraw runs for this container so the background and
        // highlight are painted.
        setFillViewport(true);
        setWillNotDraw(false);
        indicatorRect = new RectF();

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Defaults are converted to pixels before the attributes are read, so XML values, already
        // in pixels, replace them; 52 dp at density 2 becomes 104 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, dm);

        pageChangeListener = new PageChangeListener(this);

        // With the one-argument constructor attrs is null and every field keeps its default.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingIndicator);
        expand = arr.getBoolean(R.styleable.PagerSlidingIndicator_indicatorExpand, expand);
        scrollOffset = arr.getDimensionPixelSize(R.styleable.PagerSlidingIndicator_indicatorScrollOffset, scrollOffset);
        strokeColor = arr.getColor(R.styleable.PagerSlidingIndicator_indicatorStrokeColor, strokeColor);
        padding = arr.getDimensionPixelSize(R.styleable.PagerSlidingIndicator_indicatorPadding, padding);
        backgroundColor = arr.getColor(R.styleable.PagerSlidingIndicator_indicatorBackgroundColor, backgroundColor);
        tabColor = arr.getColor(R.styleable.PagerSlidingIndicator_indicatorTabColor, tabColor);
        arr.recycle();

        // 实例化
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        tabPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        tabPaint.setColor(tabColor);
        tabPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must nest a LinearLayout of tabs inside this view; each tab's listener
        // carries its own index.
        tabsContainer = (LinearLayout) getChildAt(0);

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }

        // Starts with the first tab highlighted and the others set to offset 1.
        setCurrentPosition(0);
    }

    /**
     * 设置viewpager
     *
     * @param pager viewpager
     */
    public final void setViewPager(ViewPager pager) {
        this.pager = pager;
        // An adapter must be set first; the page count is read once here, so later adapter changes
        // are not picked up.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        } else {
            pager.addOnPageChangeListener(this.pageChangeListener);
            this.pageCount = this.pager.getAdapter().getCount();

            ViewTreeObserver vto = this.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout editor previews skip the custom drawing.
        if (isInEditMode()) {
            return;
        }

        final int height = this.getHeight();
        // A radius of half the height rounds the ends into semicircles: 40 px high gives radius
        // 20.
        final float radius = height / 2f;
        // The background is inset by padding on every side so the stroke stays inside the view.
        float left = padding;
        float top = padding;
        float right = getWidth() - padding;
        float bottom = getHeight() - padding;
        indicatorRect.set(left, top, right, bottom);

        // The one paint is reused, so style and color are reset for the fill and again for the
        // border drawn over the same rectangle.
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(indicatorRect, radius, radius, backgroundPaint);

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(strokeColor);
        canvas.drawRoundRect(indicatorRect, radius, radius, backgroundPaint);

        ///////////////////* 当前tab *///////////////////
        if (pager == null) {
            View currentTab = tabsContainer.getChildAt(currentPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // The highlight spans the full height, ignoring padding, and is drawn over the
            // background.
            indicatorRect.set(lineLeft, 0, lineRight, height);
            tabPaint.setColor(tabColor);
            canvas.drawRoundRect(indicatorRect, radius, radius, tabPaint);
        } else {
            View currentTab = tabsContainer.getChildAt(selectedPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();

            // 有偏移时，在当前tab和下一个tab之间插值
            if (positionOffset > 0 && selectedPosition < pageCount - 1) {
                View nextTab = tabsContainer.getChildAt(selectedPosition + 1);
                float nextTabLeft = nextTab.getLeft();
                float nextTabRight = nextTab.getRight();
                lineLeft = lineLeft * (1.0f - positionOffset) + nextTabLeft * positionOffset;
                lineRight = lineRight * (1.0f - positionOffset) + nextTabRight * positionOffset;
            }

            indicatorRect.set(lineLeft, 0, lineRight, height);
            tabPaint.setColor(tabColor);
            canvas.drawRoundRect(indicatorRect, radius, radius, tabPaint);

            ///////////////////* color transition *///////////////////
            if (currentTab instanceof ColorTransition) {
                ((ColorTransition) currentTab).setTransitionOffset(positionOffset);
            }
            // The current tab gets positionOffset and the next tab 1 minus it, so their values
            // trade places as the page moves; as in setCurrentPosition, 0 marks the chosen tab and
            // 1 the rest.
            if (selectedPosition < pageCount - 1) {
                View nextTab = tabsContainer.getChildAt(selectedPosition + 1);
                if (nextTab instanceof ColorTransition) {
                    ((ColorTransition) nextTab).setTransitionOffset(1.0f - positionOffset);
                }
            }
            // Every tab outside the current and next pair is reset to 1.
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                if (i == selectedPosition || i == selectedPosition + 1) {
                    continue;
                }
                View tab = tabsContainer.getChildAt(i);
                if (tab instanceof ColorTransition) {
                    ((ColorTransition) tab).setTransitionOffset(1.0f);
                }
            }
        }
    }

    /**
     * 设置当前位置
     *
     * @param pos 新位置
     */
    public final void setCurrentPosition(int pos) {
        // Only changes currentPosition, which onDraw uses only while no pager is attached;
        // tabsContainer must already be set by onFinishInflate.
        this.currentPosition = pos;

        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof ColorTransition) {
                ((ColorTransition) v).setTransitionOffset(i == pos ? 0.0f : 1.0f);
            }
        }
        this.invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state produced by onSaveInstanceState; only selectedPosition comes
        // back, and positionOffset keeps its current value.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = selectedPosition;
        return savedState;
    }

    /**
     * save position for rebuild
     */
    static class SavedState extends View.BaseSavedState {


        /**
         * Android rebuilds the saved state through this static CREATOR field.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }


        /**
         * Must read in writeToParcel's order: superclass state first, then position.
         */
        SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }
    }
}
