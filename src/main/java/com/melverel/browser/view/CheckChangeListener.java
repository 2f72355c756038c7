package com.melverel.browser.view;

/**
 * Told when a CheckImageView is checked or unchecked by a click.
 */
public interface CheckChangeListener {
    void onCheckChanged(CheckImageView view, boolean isChecked);
}
