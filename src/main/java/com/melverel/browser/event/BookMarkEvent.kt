package com.melverel.browser.event

/**
 * Posted on the app's bus after a save: isBookMark is true for a bookmark, false for a folder, which
 * also carries its parent folder, that folder's label and the caller's tag.
 */
class BookMarkEvent(val isBookMark: Boolean, val folderId: Int, val title: String?, val tag: Int) {
    constructor(isBookMark: Boolean) : this(isBookMark, 0, null, 0)
}
