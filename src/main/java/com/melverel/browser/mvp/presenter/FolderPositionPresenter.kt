/*
 * Fetches bookmark items of one kind through a BookMarkController and passes them to the attached
 * FolderPositionView. The init block attaches the view before it builds the controller from that
 * view's context, so the controller exists once construction ends.
 */
package com.melverel.browser.mvp.presenter

import com.melverel.browser.activity.FolderPositionActivity
import com.melverel.browser.controller.BookMarkController
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.mvp.BasePresenter
import com.melverel.browser.mvp.view.FolderPositionView
import com.melverel.fastbrowser.R

class FolderPositionPresenter(mvpView: FolderPositionView) : BasePresenter() {
    /**
     * Set only in init from the view's context; nothing shown reassigns it.
     */
    lateinit var controller : BookMarkController

    init {
        attachView(mvpView)
        controller = BookMarkController(mvpView.getContext())
    }

    fun loadFolder(folderType : Int){
        // Loading is skipped when no view is attached.
        if (mvpView!=null){
            // typeFolder loads the folders, under the top level as their first row; typeBookmark
            // the bookmarks; typeAll both.
            val view = mvpView as FolderPositionView
            // Any folderType other than typeFolder or typeBookmark falls into the else branch,
            // which passes null to getAll.
            val items = when (folderType) {
                FolderPositionActivity.typeFolder -> controller.getAll(BookMarkItem.TYPE_FOLDER).apply {
                    add(0, BookMarkItem(0, -1, BookMarkItem.TYPE_FOLDER, view.getContext().getString(R.string.bookmark_top_level), ""))
                }
                FolderPositionActivity.typeBookmark -> controller.getAll(BookMarkItem.TYPE_BOOKMARK)
                else -> controller.getAll(null)
            }
            view.onBookmarksLoaded(items)
        }
    }

    /**
     * Adds nothing to the base class; it only delegates to BasePresenter.detach.
     */
    override fun detach() {
        super.detach()
    }
}
