/*
 * Turns a third-party profile JSON response into a nickname and three avatar URL sizes, recording
 * the outcome through BaseModel.setSuccess. The result, plus an AuthInfo, is carried as a Parcel.
 * fromJson never throws: any failure only sets success to false and leaves authInfo unset.
 */
package com.melverel.browser.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melverel.browser.mvp.BaseModel;

import org.json.JSONObject;

public class ThirdUserInfo extends BaseModel implements Parcelable {

    public AuthInfo authInfo;
    public String nickname;
    private String avatar96Url;
    private String avatar132Url;
    public String avatarUrl;

    public static ThirdUserInfo fromJson(String result) {
        ThirdUserInfo userInfo = new ThirdUserInfo();

        try {
            final JSONObject json = new JSONObject(result);
            // Any response containing an errcode key counts as a failure, whatever its value. The
            // nickname and URL fields then stay null.
            if (json.has("errcode")) {
                userInfo.setSuccess(false);
            } else {
                userInfo.setSuccess(true);

                String nickName = json.optString("nickname");
                String headUrl = json.optString("headimgurl");

                userInfo.nickname = nickName;
                if (!TextUtils.isEmpty(headUrl)) {
                    // Keeps everything up to and including the last slash, then appends a size
                    // segment: a/b/46 gives a/b/96, a/b/132 and a/b/0. With no slash, lastIndexOf
                    // is -1, the base is empty and the URLs become just 96, 132 and 0.
                    String url = headUrl.substring(0, headUrl.lastIndexOf('/') + 1);
                    userInfo.avatar96Url = url + "96";
                    userInfo.avatar132Url = url + "132";
                    userInfo.avatarUrl = url + "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo.setSuccess(false);
        }

        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.authInfo, 0);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar96Url);
        dest.writeString(this.avatar132Url);
        dest.writeString(this.avatarUrl);
    }

    public ThirdUserInfo() {
    }

    protected ThirdUserInfo(Parcel in) {
        this.authInfo = in.readParcelable(AuthInfo.class.getClassLoader());
        this.nickname = in.readString();
        this.avatar96Url = in.readString();
        this.avatar132Url = in.readString();
        this.avatarUrl = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new ThirdUserInfoCreator();
}
