/*
 * Hands a click on the system logo to the same onFaceClick the face uses, through ButterKnife's
 * debouncing base.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the system logo: runs onFaceClick.
 */
final class SystemLogoClickListener extends DebouncingOnClickListener {

    private final LoginHeaderFragment target;

    SystemLogoClickListener(LoginHeaderFragment$$ViewBinder binder, LoginHeaderFragment target) {
        this.target = target;
    }

    /**
     * A second click before the base's posted re-enable runs is dropped, so onFaceClick runs once.
     */
    @Override
    public void doClick(View view) {
        target.onFaceClick();
    }
}
