package com.melverel.browser.account.fragment;

/**
 * What LoginControlFragment tells its host.
 */
public interface LoginControlListener {

    void onLoginControlReady();

    void onSwitchToLoginBy115();

    void onLoginByWeChat();

    void onLoginBy115(String account, String password);

    void onLoginByCountryMobile();

    /**
     * Called when the account loses its country code, by the clear button or by a delete at its
     * start.
     */
    void onCountryCleared();
}
