/*
 * Turns the base settings row into a switch row: the constructor shows the switch, hides the arrow
 * and subtitle, and passes checked changes to a CheckedChangeListener built with this view.
 * setSwitchCallback stores the callback in the public listener field, and setChecked sets the
 * switch state, passing false as SwitchButton's second argument.
 */
package com.melverel.browser.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * inital custom switch item
 */
public class CustomSwitchSettingView extends CustomSettingView {
    public SwitchCallback listener;

    /**
     * 构造方法
     */
    public CustomSwitchSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switcher.setVisibility(VISIBLE); // 开关
        this.arrowView.setVisibility(GONE);
        this.subtitleView.setVisibility(GONE);

        this.switcher.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    /**
     * 设置开关回调
     */
    public final void setSwitchCallback(SwitchCallback callback) {
        this.listener = callback;
    }


    /**
     * 设置选中状态
     */
    public final void setChecked(boolean isChecked) {
        if (this.switcher != null) {
            this.switcher.setChecked(isChecked, false);
        }
    }
}
