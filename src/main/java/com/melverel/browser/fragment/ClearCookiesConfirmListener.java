/*
 * Confirm button of the clear-cookies dialog: any press it receives calls the fragment's
 * clearCookies, and the button index is ignored.
 */
package com.melverel.browser.fragment;

import android.content.DialogInterface;

/**
 * The "yes" button of the clear-cookies dialog.
 */
final class ClearCookiesConfirmListener implements DialogInterface.OnClickListener {
    private final PrivacySettingsFragment fragment;

    ClearCookiesConfirmListener(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearCookies();
    }
}
