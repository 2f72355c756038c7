package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user who signed in last: how (loginType 1 account, 2 other login), the name, the face image
 * address, the user id and the token the account server identifies the user by.
 */
public class LatestUser implements Parcelable {

    public int loginType;
    public String userName;
    public String faceUrl;
    public String userId;
    public String token;

    public LatestUser() {
    }

    protected LatestUser(Parcel in) {
        this.loginType = in.readInt();
        this.userName = in.readString();
        this.faceUrl = in.readString();
        this.userId = in.readString();
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.loginType);
        dest.writeString(this.userName);
        dest.writeString(this.faceUrl);
        dest.writeString(this.userId);
        dest.writeString(this.token);
    }

    public static final Parcelable.Creator<LatestUser> CREATOR = new Parcelable.Creator<LatestUser>() {
        @Override
        public LatestUser createFromParcel(Parcel source) {
            return new LatestUser(source);
        }

        @Override
        public LatestUser[] newArray(int size) {
            return new LatestUser[size];
        }
    };
}
