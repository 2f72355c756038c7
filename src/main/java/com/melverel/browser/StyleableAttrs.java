package com.melverel.browser;

import com.melverel.fastbrowser.R;

/**
 * The attribute arrays the widgets read, each in the index order its widget reads; the attributes
 * are declared in res/values/attrs.xml.
 */
public final class StyleableAttrs {
    public static final int[] CheckImageView = {R.attr.checkText, R.attr.checkTextSize,
            R.attr.checkTextMarginTop, R.attr.checkBackground, R.attr.checkIcon,
            R.attr.checkTextColor, R.attr.checkIconTint};

    /** Positions 2 to 4 are read by no widget and hold no attribute. */
    public static final int[] customSettingView = {R.attr.settingTitle, R.attr.settingTitleSize,
            0, 0, 0, R.attr.settingTitleColor, R.attr.settingSubtitle,
            R.attr.settingSubtitleColor, R.attr.settingSubtitleSize};

    public static final int[] CustomSettingsItemView = {R.attr.labelColor, R.attr.labelText,
            R.attr.secondaryText, R.attr.secondaryColor, R.attr.settingBackground,
            R.attr.lineVisible, R.attr.settingHint};

    public static final int[] pagerSlidingIndicator = {R.attr.indicatorStrokeColor,
            R.attr.indicatorPadding, R.attr.indicatorBackgroundColor, R.attr.indicatorTabColor,
            R.attr.indicatorScrollOffset, R.attr.indicatorExpand};

    public static final int[] TransitionTextView = {R.attr.transitionStartColor,
            R.attr.transitionEndColor};

    public static final int[] XMultiSizeEditText = {R.attr.smallTextSize, R.attr.largeTextSize};

    public static final int[] XQuickClearLayout = {R.attr.clearEnabled, R.attr.clearIcon};

    private StyleableAttrs() {
    }
}
