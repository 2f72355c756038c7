package com.melverel.browser.view;

/**
 * A tab of PagerSlidingIndicator that blends its colour: offset 0 is the selected look, 1 the
 * unselected one.
 */
public interface ColorTransition {
    void setTransitionOffset(float offset);
}
