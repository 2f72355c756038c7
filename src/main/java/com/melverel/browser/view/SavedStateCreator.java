/*
 * Parcelable creator that rebuilds a PagerSlidingIndicator.SavedState by passing the parcel to the
 * SavedState parcel constructor, and makes typed arrays of it.
 */
package com.melverel.browser.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the saved position of a PagerSlidingIndicator.
 */
final class SavedStateCreator implements Parcelable.Creator<PagerSlidingIndicator.SavedState> {
    @Override
    public PagerSlidingIndicator.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingIndicator.SavedState(in);
    }

    @Override
    public PagerSlidingIndicator.SavedState[] newArray(int size) {
        return new PagerSlidingIndicator.SavedState[size];
    }
}
