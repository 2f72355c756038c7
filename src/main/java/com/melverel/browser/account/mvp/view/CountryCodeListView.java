package com.melverel.browser.account.mvp.view;

import com.melverel.browser.account.model.CountryCodeInfo;
import com.melverel.browser.mvp.MvpView;

/**
 * The country-code picker as its presenter drives it.
 */
public interface CountryCodeListView extends MvpView {

    void showLoading();

    void hideLoading();

    void showCountryCodes(CountryCodeInfo countryCodeInfo);

    /**
     * Told when the list could not be had; the info carries the message.
     */
    void onCountryCodesFailed(CountryCodeInfo countryCodeInfo);
}
