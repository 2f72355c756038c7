package com.melverel.browser.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * save position for rebuild
 */
class PagerSlidingIndicator$SavedState extends View.BaseSavedState {


    /**
     * Used by the platform to rebuild this state from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    int position;

    // 转调私有构造方法
    PagerSlidingIndicator$SavedState(Parcel in, byte marker) {
        this(in);
    }

    public PagerSlidingIndicator$SavedState(Parcelable superState) {
        super(superState);
    }


    private PagerSlidingIndicator$SavedState(Parcel in) {
        super(in);
        // position is read after the super state, in the same order writeToParcel writes it.
        this.position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position);
    }
}
