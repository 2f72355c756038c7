/*
 * Holds one entry of the bookmark tree, a bookmark or a folder, linked to its folder through
 * parentId. Only the checked flag can change after construction, through setChecked.
 */
package com.melverel.browser.model;

/**
 * 书签或文件夹
 */
public class BookMarkItem {
    /** 书签 */
    public static final int TYPE_BOOKMARK = 0;
    /** 文件夹 */
    public static final int TYPE_FOLDER = 1;

    private int id;
    /** 上级文件夹id，0 是根目录 */
    private int parentId;
    /**
     * One of TYPE_BOOKMARK or TYPE_FOLDER. The constructor takes any int without checking it.
     */
    private int type;
    private String title;
    private String url;
    /**
     * Selection mark, false for every new item and changed only by setChecked. The constructor
     * leaves it out, so a rebuilt item starts unchecked.
     */
    private boolean checked;

    public BookMarkItem(int id, int parentId, int type, String title, String url) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public final int getId() {
        return this.id;
    }

    public final int getParentId() {
        return this.parentId;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
