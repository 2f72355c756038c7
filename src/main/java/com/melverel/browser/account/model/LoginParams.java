/*
 * Carries what one login attempt needs: username and password or a token, a remember-me flag, a
 * mobile-login flag and a country id. Its fields are public and set directly. The class only adds
 * Parcel transport.
 */
package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginParams implements Parcelable {

    public boolean rememberMe;
    public String username;
    public String password;
    public String token;
    public boolean mobileLogin;
    public String countryId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * rememberMe is packed into one byte. LoginParams(Parcel) must read in the same order: flag,
     * username, password, token, mobileLogin, countryId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.rememberMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.token);
        dest.writeByte(this.mobileLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.countryId);
    }

    public LoginParams() {
    }

    protected LoginParams(Parcel in) {
        // Any non-zero byte reads back as true, matching the 1 or 0 that writeToParcel writes for
        // each flag.
        this.rememberMe = in.readByte() != 0;
        this.username = in.readString();
        this.password = in.readString();
        this.token = in.readString();
        this.mobileLogin = in.readByte() != 0;
        this.countryId = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new LoginParamsCreator();
}
