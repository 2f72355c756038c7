/*
 * Hands a click on the header's face to LoginHeaderFragment, through ButterKnife's debouncing
 * click base.
 */
package com.melverel.browser.account.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click of the user's face: runs onFaceClick.
 */
final class FaceClickListener extends DebouncingOnClickListener {

    private final LoginHeaderFragment target;

    FaceClickListener(LoginHeaderFragment$$ViewBinder binder, LoginHeaderFragment target) {
        this.target = target;
    }

    /**
     * The base drops clicks that arrive before its posted re-enable runs, so a fast double tap
     * acts once.
     */
    @Override
    public void doClick(View view) {
        target.onFaceClick();
    }
}
