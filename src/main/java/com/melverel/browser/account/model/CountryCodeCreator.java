package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a country code from a Parcel.
 */
final class CountryCodeCreator implements Parcelable.Creator<CountryCode> {
    @Override
    public CountryCode createFromParcel(Parcel in) {
        return new CountryCode(in);
    }

    @Override
    public CountryCode[] newArray(int size) {
        return new CountryCode[size];
    }
}
