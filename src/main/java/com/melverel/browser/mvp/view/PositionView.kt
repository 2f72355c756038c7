package com.melverel.browser.mvp.view

import android.content.Context
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.model.BookMarkItem

/**
 * A screen that shows a folder's entries and the folder picked for it.
 */
interface PositionView {
    fun getContext(): Context

    fun onLoadStart()

    fun onLoadFinished()

    fun onMessage(type: Int, message: String)

    fun setLoading(loading: Boolean)

    fun updateBookMarkList(booklist: MutableList<BookMarkItem>)

    fun onFolderSelected(folderEvent: FolderEvent)
}
