package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the 115 login button: runs onSwitch2LoginBy115.
 */
final class CountryCodeRowClickListener extends DebouncingOnClickListener {

    private final LoginControlFragment target;

    CountryCodeRowClickListener(LoginControlFragment$$ViewBinder binder, LoginControlFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onSwitch2LoginBy115();
    }
}
