package com.melverel.browser.model;

/**
 * One visited page of the history: its row id, address, title and visit time (ms since 1970).
 */
public class HistoryItem {

    private final long id;
    private final String url;
    private final String title;
    private final long time;

    public HistoryItem(long id, String url, String title, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }
}
