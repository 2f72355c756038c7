package com.melverel.browser.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Default click of a CustomSettingsItemView: shows its hint, if it has one.
 */
final class ItemClickListener implements View.OnClickListener {
    private final CustomSettingsItemView view;

    ItemClickListener(CustomSettingsItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(view.getHint())) {
            Toast.makeText(v.getContext(), view.getHint(), Toast.LENGTH_SHORT).show();
        }
    }
}
