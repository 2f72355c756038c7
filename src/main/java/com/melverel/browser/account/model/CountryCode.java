/*
 * Describes one dialling-country entry: code, country name, two-letter iso code, display name,
 * index letter and a selected flag. Entries come from a JSON object, from createDefault or from an
 * Intent extra. They move between components as a Parcel.
 */
package com.melverel.browser.account.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.melverel.browser.app.BrowserApp;
import com.melverel.fastbrowser.R;

import org.json.JSONObject;

public class CountryCode implements Parcelable {

    public String code;
    private String country;
    public String iso2;
    public String name;
    public String indexLetter;
    public boolean selected;

    /**
     * Returns null both for a null intent and when the extra is absent.
     */
    public static CountryCode fromIntent(Intent intent) {
        if (intent != null) {
            return intent.getParcelableExtra("account_country_code");
        }
        return null;
    }

    public CountryCode() {

    }

    public CountryCode(JSONObject object, boolean selected) {
        // optString yields an empty string rather than null for a missing key, so every text field
        // is non-null after this constructor.
        code = object.optString("code");
        country = object.optString("country");
        iso2 = object.optString("ios2");
        name = object.optString("name");
        indexLetter = object.optString("word");
        this.selected = selected;
    }

    public static CountryCode createDefault() {
        CountryCode countryCode = new CountryCode();
        countryCode.code = "86";
        countryCode.country = "China";
        // Needs BrowserApp.onCreate to have run, because BrowserApp.getInstance returns null until
        // then.
        countryCode.name = BrowserApp.getInstance().getApplicationContext().getResources().getString(R.string.country_code_default_china);
        countryCode.iso2 = "CN";
        countryCode.indexLetter = "Z";
        return countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // selected is stored first, as one byte, and the Parcel constructor reads it back in that
        // same first position.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.country);
        dest.writeString(this.iso2);
        dest.writeString(this.name);
        dest.writeString(this.indexLetter);
    }

    protected CountryCode(Parcel in) {
        this.selected = in.readByte() != 0;
        this.code = in.readString();
        this.country = in.readString();
        this.iso2 = in.readString();
        this.name = in.readString();
        this.indexLetter = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new CountryCodeCreator();
}
