/*
 * Parcelable creator for TabModel. createFromParcel hands the whole Parcel to TabModel's
 * constructor, and newArray returns an array of nulls.
 */
package com.melverel.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a tab from a Parcel.
 */
final class TabModelCreator implements Parcelable.Creator<TabModel> {
    @Override
    public TabModel createFromParcel(Parcel in) {
        return new TabModel(in);
    }

    @Override
    public TabModel[] newArray(int size) {
        return new TabModel[size];
    }
}
