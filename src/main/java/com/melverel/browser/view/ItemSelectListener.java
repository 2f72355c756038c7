package com.melverel.browser.view;

/**
 * Told by RightCharacterListView which letter is touched, and when the touch ends.
 */
public interface ItemSelectListener {
    void showLetter(String letter);

    void hideLetter();
}
