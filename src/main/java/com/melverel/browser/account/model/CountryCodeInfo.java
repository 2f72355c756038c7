package com.melverel.browser.account.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The account server's country list, or its message when the list could not be had.
 */
public class CountryCodeInfo {

    private final List<CountryCode> countryCodes = new ArrayList<>();
    private String message;

    public final List<CountryCode> getCountryCodes() {
        return countryCodes;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
