/*
 * Passes a click on the other-login button to LoginControlFragment.onSwitch2LoginByOther, through
 * ButterKnife's debouncing base.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the other-login button: runs onSwitch2LoginByOther.
 */
final class LoginByOtherClickListener extends DebouncingOnClickListener {

    private final LoginControlFragment target;

    LoginByOtherClickListener(LoginControlFragment$$ViewBinder binder, LoginControlFragment target) {
        this.target = target;
    }

    /**
     * Clicks that come before the base's posted re-enable are dropped, so a double tap runs the
     * switch a single time.
     */
    @Override
    public void doClick(View view) {
        target.onSwitch2LoginByOther();
    }
}
