/*
 * Passes a click on the WeChat button to LoginControlFragment.onSwitch2LoginByWeChat, through
 * ButterKnife's debouncing base.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the WeChat button: runs onSwitch2LoginByWeChat.
 */
final class LoginByWeChatClickListener extends DebouncingOnClickListener {

    private final LoginControlFragment target;

    LoginByWeChatClickListener(LoginControlFragment$$ViewBinder binder, LoginControlFragment target) {
        this.target = target;
    }

    /**
     * A second tap before the base's posted re-enable runs is dropped, so the WeChat switch does
     * not run twice.
     */
    @Override
    public void doClick(View view) {
        target.onSwitch2LoginByWeChat();
    }
}
