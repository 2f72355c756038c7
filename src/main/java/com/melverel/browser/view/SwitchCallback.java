package com.melverel.browser.view;

/**
 * Told when the switch of a CustomSwitchSettingView is toggled.
 */
public interface SwitchCallback {
    void onCheckedChanged(boolean checked);
}
