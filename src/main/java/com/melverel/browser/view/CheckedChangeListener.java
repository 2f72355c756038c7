package com.melverel.browser.view;

import android.widget.CompoundButton;

/**
 * Hands a toggle of the switch on to the callback of its CustomSwitchSettingView.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomSwitchSettingView view;

    CheckedChangeListener(CustomSwitchSettingView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (view.listener != null) {
            view.listener.onCheckedChanged(isChecked);
        }
    }
}
