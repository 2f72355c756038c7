/*
 * Builds one settings row from XML attributes by inflating item_of_setting_layout into this
 * RelativeLayout, with a title, subtitle, arrow, switch and progress bar. The constructor reads
 * the styled attributes, recycles the TypedArray, then finds and styles the child views; the
 * switch and progress bar start hidden. Subclasses reach the subtitle, arrow and switch through
 * protected fields, and setSubtitle changes the subtitle text after construction.
 */
package com.melverel.browser.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverel.browser.view.material.SwitchButton;
import com.melverel.fastbrowser.R;

/**
 * 设置
 */
public class CustomSettingView extends RelativeLayout {
    private String title;
    private float titleSize;
    private ColorStateList titleColor;
    private String subtitle;
    private float subtitleSize;
    private ColorStateList subtitleColor;


    private TextView titleView;
    protected TextView subtitleView;
    protected ImageView arrowView;
    protected SwitchButton switcher;
    private ProgressBar progressBar;

    public CustomSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingView, 0, 0);
        this.title = typedArray.getString(R.styleable.CustomSettingView_settingTitle);
        // Sizes are read as pixels; when the attribute is absent the fallbacks 16 and 12 are raw
        // pixels, not sp.
        this.titleSize = typedArray.getDimensionPixelSize(R.styleable.CustomSettingView_settingTitleSize, 16);
        this.titleColor = typedArray.getColorStateList(R.styleable.CustomSettingView_settingTitleColor);
        this.subtitle = typedArray.getString(R.styleable.CustomSettingView_settingSubtitle);
        this.subtitleSize = typedArray.getDimensionPixelSize(R.styleable.CustomSettingView_settingSubtitleSize, 12);
        this.subtitleColor = typedArray.getColorStateList(R.styleable.CustomSettingView_settingSubtitleColor);

        // Every attribute must be read before this, since the TypedArray cannot be used once
        // recycled.
        typedArray.recycle();

        inflate(context, R.layout.item_of_setting_layout, this);

        // 标题
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(this.title);
        // COMPLEX_UNIT_PX stops the pixel value read above from being scaled a second time as sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleSize);
        // Without a color attribute the layout's own text color stays.
        if (this.titleColor != null) {
            titleView.setTextColor(this.titleColor);
        }
        titleView.setVisibility(VISIBLE);

        // 副标题
        subtitleView = (TextView) findViewById(R.id.sub_title_tv);
        subtitleView.setText(this.subtitle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.subtitleSize);
        if (this.subtitleColor != null) {
            subtitleView.setTextColor(this.subtitleColor);
        }

        // 箭头
        arrowView = (ImageView) findViewById(R.id.arrow);
        // switch
        switcher = (SwitchButton) findViewById(R.id.switcher);
        switcher.setVisibility(GONE);
        // 进度条
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        progressBar.setVisibility(GONE);

        setBackgroundResource(R.drawable.selectable_item_background);
    }

    /**
     * 设置副标题
     *
     * @param subtitle 副标题
     */
    public final void setSubtitle(String subtitle) {
        // Updates the field and the shown text together so they stay in step.
        if (this.subtitleView != null) {
            this.subtitle = subtitle;
            this.subtitleView.setText(this.subtitle);
        }
    }
}
