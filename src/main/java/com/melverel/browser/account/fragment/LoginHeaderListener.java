package com.melverel.browser.account.fragment;

/**
 * What LoginHeaderFragment tells its host.
 */
public interface LoginHeaderListener {

    void onUserFaceClick();
}
