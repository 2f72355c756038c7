package com.melverel.browser.view;

import android.text.Editable;

/**
 * Told the content of the EditText of an XQuickClearLayout after each change, clearing included.
 */
public interface ClearListener {
    void onEditContentChange(Editable content);
}
