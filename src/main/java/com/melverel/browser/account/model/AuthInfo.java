/*
 * Holds the token data of one third-party sign-in: open id, access and refresh tokens, their two
 * expiry values, scope and union id. It is filled through its setters and carried as a Parcel.
 * AccountExtra and ThirdUserInfo embed it with writeParcelable. The setters store each value as
 * given, with no checks.
 */
package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {

    private String openId;
    private String accessToken;
    private String refreshToken;
    private long expiresIn;
    private String scope;
    private long refreshExpiresIn;
    private String unionId;

    public final String getOpenId() {
        return openId;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final long getExpiresIn() {
        return expiresIn;
    }

    public final void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final String getScope() {
        return scope;
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }

    public final long getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public final void setRefreshExpiresIn(long refreshExpiresIn) {
        this.refreshExpiresIn = refreshExpiresIn;
    }

    public final String getUnionId() {
        return unionId;
    }

    public final void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. The Parcel constructor reads the same seven
        // values in the same order, so changing either side alone shifts every later field.
        dest.writeString(this.openId);
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.expiresIn);
        dest.writeString(this.scope);
        dest.writeLong(this.refreshExpiresIn);
        dest.writeString(this.unionId);
    }

    public AuthInfo() {
    }

    /**
     * A string comes back null when null was written. The two longs are read with readLong to
     * match writeLong, so each read must stay paired with its write type.
     */
    protected AuthInfo(Parcel in) {
        this.openId = in.readString();
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.expiresIn = in.readLong();
        this.scope = in.readString();
        this.refreshExpiresIn = in.readLong();
        this.unionId = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new AuthInfoCreator();
}
