package com.melverel.browser.view;

/**
 * Told by RelativeLayoutThatDetectsSoftKeyboard when its height changes: the keyboard height (-1
 * when unknown) and whether the keyboard is shown.
 */
public interface SoftKeyboardListener {
    void onKeyboardStateChanged(int keyboardHeight, boolean visible);
}
