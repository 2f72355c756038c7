package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the login parameters from a Parcel.
 */
final class LoginParamsCreator implements Parcelable.Creator<LoginParams> {
    @Override
    public LoginParams createFromParcel(Parcel in) {
        return new LoginParams(in);
    }

    @Override
    public LoginParams[] newArray(int size) {
        return new LoginParams[size];
    }
}
