package com.melverel.browser.mvp.presenter

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.controller.BookMarkController
import com.melverel.browser.event.BookMarkEvent
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.mvp.BasePresenter
import com.melverel.browser.mvp.view.BookMarkListView

/**
 * Loads the folders and bookmarks of one folder for the bookmark list, and deletes and moves them.
 */
class BookMarkListPresenter(mvpView: BookMarkListView) : BasePresenter() {
    var parentTitle: String? = null
    /**
     * The parent of the folder shown; 0 is the top level, which existParent treats as having no
     * parent.
     */
    var parentID = 0
    /**
     * The folder shown, reloaded on every BookMarkEvent.
     */
    var folderID = 0
    lateinit var controller: BookMarkController

    init {
        attachView(mvpView)
        controller = BookMarkController(mvpView.toContext())

        // A BookMarkEvent reloads the folder shown. FolderEvents are passed to the view.
        _subscriptions.add(BrowserApp.getInstance().getBus().observable().subscribe {
            if (it is BookMarkEvent) {
                getBookMarkList(folderID)
            } else if (it is FolderEvent) {
                mvpView.onBusEvent(it)
            }
        })
    }

    fun saveBookMark() {
    }

    fun getBookMarkList(id: Int) {
        // Records the parent of the folder just loaded so that getParentBookMark loads it by this id.
        folderID = id
        parentID = controller.getBookMark(id)?.parentId ?: 0
        parentTitle = controller.getBookMark(parentID)?.title
        (mvpView as BookMarkListView?)?.showBookmarks(controller.getBookMarkList(id))
    }


    fun deleteBookMark(id: Int) {
        (mvpView as BookMarkListView).onBookmarkOperationResult(controller.deleteBookmark(id))
    }

    fun moveData(id: Int, parentId: Int) {
        (mvpView as BookMarkListView).onBookmarkOperationResult(controller.moveBookmark(id, parentId))
    }

    fun getParentBookMark() {
        getBookMarkList(parentID);
    }

    fun existParent(): Boolean {
        return parentID > 0
    }

    override fun detach() {
        super.detach()
    }

}
