/*
 * Serves as AccountExtra's Parcelable creator, handing each Parcel to AccountExtra's own
 * constructor.
 */
package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an account's extra data from a Parcel.
 */
final class AccountExtraCreator implements Parcelable.Creator<AccountExtra> {
    @Override
    public AccountExtra createFromParcel(Parcel in) {
        return new AccountExtra(in);
    }

    /**
     * Returns an array of nulls of the requested size, which Parcel then fills when reading a
     * typed array.
     */
    @Override
    public AccountExtra[] newArray(int size) {
        return new AccountExtra[size];
    }
}
