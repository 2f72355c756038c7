/*
 * Keeps a PagerSlidingIndicator in step with its ViewPager by writing the selected position and
 * the scroll fraction into the indicator's fields. It then scrolls the indicator's tab strip and
 * asks the indicator to redraw.
 */
package com.melverel.browser.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator with its ViewPager.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final PagerSlidingIndicator indicator;

    PageChangeListener(PagerSlidingIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.selectedPosition = position;
        indicator.positionOffset = positionOffset;
        // The tab strip moves by the same fraction of the current tab's width: halfway past a
        // 200-pixel tab scrolls it 100 pixels.
        PagerSlidingIndicator.scrollToChild(indicator, position,
                (int) (positionOffset * indicator.tabsContainer.getChildAt(position).getWidth()));
        indicator.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        indicator.selectedPosition = position;
        indicator.positionOffset = 0.0f;
        indicator.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager settles, the strip snaps to the current page with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            PagerSlidingIndicator.scrollToChild(indicator, indicator.pager.getCurrentItem(), 0);
        }
    }
}
