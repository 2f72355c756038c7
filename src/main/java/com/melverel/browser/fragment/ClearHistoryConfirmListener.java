/*
 * Confirm button of the clear-history dialog: any press it receives calls the fragment's
 * clearHistory, and the button index is ignored.
 */
package com.melverel.browser.fragment;

import android.content.DialogInterface;

/**
 * The "yes" button of the clear-history dialog.
 */
final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    private final PrivacySettingsFragment fragment;

    ClearHistoryConfirmListener(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearHistory();
    }
}
