package com.melverel.browser.view;

/**
 * Told the new text of a ClearEditText after each change.
 */
public interface TextChangeListener {
    void onTextChange(String text);
}
