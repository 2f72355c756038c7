/*
 * Holds one tab's URL and title as a Parcelable so a tab can be passed between Android components.
 * writeToParcel and the Parcel constructor handle the two strings in the same order, url then
 * title.
 */
package com.melverel.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标签
 */
public class TabModel implements Parcelable {
    /** URL */
    private String url;
    /** 标题 */
    private String title;

    /**
     * Android rebuilds parcelled objects through a public static field named CREATOR.
     */
    public static final Creator CREATOR = new TabModelCreator();

    /**
     * 构造方法
     *
     * @param url   地址
     * @param title 标题
     */
    public TabModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * 构造方法
     */
    protected TabModel(Parcel in) {
        // Reads in the order writeToParcel wrote; swapping these lines would exchange url and
        // title.
        url = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, only two strings, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    /**
     * 获取url
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * 获取标题
     */
    public final String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        return "TabModel{" +
                "tabUrl='" + url + '\'' +
                ", tabTitle='" + title + '\'' +
                '}';
    }


}
