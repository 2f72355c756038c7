/*
 * Serves as AuthInfo's Parcelable creator: the Parcel goes to AuthInfo's constructor, which must
 * read the fields in the order they were written.
 */
package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the token data from a Parcel.
 */
final class AuthInfoCreator implements Parcelable.Creator<AuthInfo> {
    @Override
    public AuthInfo createFromParcel(Parcel in) {
        return new AuthInfo(in);
    }

    @Override
    public AuthInfo[] newArray(int size) {
        return new AuthInfo[size];
    }
}
