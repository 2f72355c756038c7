package com.melverel.browser.mvp.view

import android.content.Context
import com.melverel.browser.model.BookMarkItem

/**
 * The folder-position screen as FolderPositionPresenter sees it.
 */
interface FolderPositionView {
    fun getContext(): Context

    fun onBookmarksLoaded(items: List<BookMarkItem>)
}
