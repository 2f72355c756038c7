/*
 * The calls BookMarkListPresenter makes on its list screen.
 */
package com.melverel.browser.mvp.view

import android.content.Context
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.model.BookMarkItem

/**
 * The bookmark list as BookMarkListPresenter sees it.
 */
interface BookMarkListView {
    /**
     * The presenter builds its BookMarkController from this context.
     */
    fun toContext(): Context

    fun showBookmarks(items: List<BookMarkItem>)

    /**
     * Gets the Boolean the controller returns for a delete or a move.
     */
    fun onBookmarkOperationResult(success: Boolean)

    fun onBusEvent(event: FolderEvent)
}
