/*
 * Holds one bookmark as an id, title and address. The constructor sets all three and the class
 * offers only getters, so the values never change afterwards.
 */
package com.melverel.browser.model;

/**
 * 主页书签
 */
public class BookMark {
    private int id;
    private String title;
    private String url;

    public BookMark(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }
}
