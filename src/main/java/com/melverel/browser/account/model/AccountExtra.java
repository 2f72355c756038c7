/*
 * Bundles a user id, its AuthInfo, its LoginParams and an int account type so they can travel in a
 * Parcel. Callers build it with create or the empty constructor. The Parcel constructor rebuilds
 * it from the stream that writeToParcel produces.
 */
package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountExtra implements Parcelable {

    public static AccountExtra create(String userId, AuthInfo authInfo) {
        AccountExtra extra = new AccountExtra();
        extra.userId = userId;
        extra.authInfo = authInfo;

        if (authInfo != null && "wechat".equalsIgnoreCase(authInfo.getOpenId())) {
            extra.accountType = 2;
        }

        return extra;
    }

    public AccountExtra() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: type, auth info, user id, login
        // params. Nested objects go through writeParcelable, which also records null.
        dest.writeInt(this.accountType);
        dest.writeParcelable(this.authInfo, 0);
        dest.writeString(this.userId);
        dest.writeParcelable(this.loginParams, 0);
    }

    protected AccountExtra(Parcel in) {
        this.accountType = in.readInt();
        this.authInfo = in.readParcelable(AuthInfo.class.getClassLoader());
        this.userId = in.readString();
        this.loginParams = in.readParcelable(LoginParams.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new AccountExtraCreator();
    private int accountType;
    private AuthInfo authInfo;
    private String userId;
    private LoginParams loginParams;
}
