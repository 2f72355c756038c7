package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginParams implements Parcelable {

    public boolean rememberMe;
    public String username;
    public String password;
    public String token;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * rememberMe is packed into one byte. LoginParams(Parcel) must read in the same order: flag,
     * username, password, token.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.rememberMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.token);
    }

    public LoginParams() {
    }

    protected LoginParams(Parcel in) {
        this.rememberMe = in.readByte() != 0;
        this.username = in.readString();
        this.password = in.readString();
        this.token = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new LoginParamsCreator();
}
