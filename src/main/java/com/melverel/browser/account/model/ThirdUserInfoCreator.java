package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a third-party user from a Parcel.
 */
final class ThirdUserInfoCreator implements Parcelable.Creator<ThirdUserInfo> {
    @Override
    public ThirdUserInfo createFromParcel(Parcel in) {
        return new ThirdUserInfo(in);
    }

    @Override
    public ThirdUserInfo[] newArray(int size) {
        return new ThirdUserInfo[size];
    }
}
