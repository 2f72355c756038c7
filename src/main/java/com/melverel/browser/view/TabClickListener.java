package com.melverel.browser.view;

import android.view.View;

/**
 * A click on a tab turns the ViewPager to its page, or, without a pager, selects the tab.
 */
final class TabClickListener implements View.OnClickListener {
    private final PagerSlidingIndicator indicator;
    private final int position;

    TabClickListener(PagerSlidingIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (indicator.pager != null) {
            indicator.pager.setCurrentItem(position);
        } else {
            indicator.setCurrentPosition(position);
        }
    }
}
