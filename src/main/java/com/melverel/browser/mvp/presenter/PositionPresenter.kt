/*
 * Loads the entries of one folder into a PositionView and passes each FolderEvent from the app bus
 * to onFolderSelected. The bus subscription lives in the base class's subscriptions and ends on
 * detach.
 */
package com.melverel.browser.mvp.presenter

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.controller.BookMarkController
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.mvp.BasePresenter
import com.melverel.browser.mvp.view.PositionView

/**
 * Loads a folder's entries for the view, and hands it the folder picked on the bus.
 */
class PositionPresenter(mvpView: PositionView) : BasePresenter() {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this controller
     * is built from the view's context before attachView runs.
     */
    private val controller = BookMarkController(mvpView.getContext())

    init {
        attachView(mvpView)
        _subscriptions.add(BrowserApp.getInstance().getBus().observable().subscribe {
            if (it is FolderEvent) {
                mvpView.onFolderSelected(it)
            }
        })
    }

    /**
     * Call this only before detach: detach clears mvpView, and then the cast to a non-null
     * PositionView fails. The list loads synchronously between the start and finish callbacks, all
     * on the caller's thread.
     */
    fun loadBookMarkList(parentId: Int) {
        (mvpView as PositionView).run {
            onLoadStart()
            updateBookMarkList(controller.getBookMarkList(parentId))
            onLoadFinished()
        }
    }
}
