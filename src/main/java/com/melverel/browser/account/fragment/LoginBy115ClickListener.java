/*
 * Passes a click on the 115 login button to LoginControlFragment.onSwitch2LoginBy115, through
 * ButterKnife's debouncing base.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the 115 login button: runs onSwitch2LoginBy115.
 */
final class LoginBy115ClickListener extends DebouncingOnClickListener {

    private final LoginControlFragment target;

    LoginBy115ClickListener(LoginControlFragment$$ViewBinder binder, LoginControlFragment target) {
        this.target = target;
    }

    /**
     * Only clicks the debouncing base lets through arrive here, so a quick double tap switches the
     * login mode once.
     */
    @Override
    public void doClick(View view) {
        target.onSwitch2LoginBy115();
    }
}
