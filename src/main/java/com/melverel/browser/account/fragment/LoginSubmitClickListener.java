/*
 * Passes a click on the submit button to LoginControlFragment.onLoginBy115Submit, through
 * ButterKnife's debouncing base.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the submit button: runs onLoginBy115Submit.
 */
final class LoginSubmitClickListener extends DebouncingOnClickListener {

    private final LoginControlFragment target;

    LoginSubmitClickListener(LoginControlFragment$$ViewBinder binder, LoginControlFragment target) {
        this.target = target;
    }

    /**
     * Clicks that arrive before the base's posted re-enable runs are dropped, so a double tap
     * submits the login once.
     */
    @Override
    public void doClick(View view) {
        target.onLoginBy115Submit();
    }
}
