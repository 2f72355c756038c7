package com.melverel.browser.view;

import android.view.ViewTreeObserver;

/**
 * After the first layout with a ViewPager, puts the indicator on the pager's page.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PagerSlidingIndicator indicator;

    GlobalLayoutListener(PagerSlidingIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onGlobalLayout() {
        indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        indicator.selectedPosition = indicator.pager.getCurrentItem();
        PagerSlidingIndicator.scrollToChild(indicator, indicator.selectedPosition, 0);
    }
}
