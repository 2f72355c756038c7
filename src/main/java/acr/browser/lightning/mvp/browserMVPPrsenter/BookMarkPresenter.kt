package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.app.BrowserApp
import acr.browser.lightning.constant.Actions
import acr.browser.lightning.controller.BookMarkController
import acr.browser.lightning.event.BookmarkChangedEvent
import acr.browser.lightning.event.BusEvent
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.BookMarkView

class BookMarkPresenter(mvpView: BookMarkView) : BasePresenter() {
    var parentTitle: String? = null
    /**
     * 0 is both the starting value and the folder reloaded on every BookmarkChangedEvent, and
     * existParent treats it as having no parent.
     */
    var parentID = 0
    lateinit var controller: BookMarkController

    init {
        attachView(mvpView)
        controller = BrowserApp.getInstance().bookMarkController

        // Any BookmarkChangedEvent reloads folder 0, not the folder currently shown. Other
        // BusEvents are passed to the view.
        _subscriptions.add(BrowserApp.getInstance().rxBus.toObservable().subscribe {
            if (it is BookmarkChangedEvent) {
                getBookMarkList(0)
            } else if (it is BusEvent) {
                mvpView.onBusEvent(it)
            }
        })
    }

    fun saveBookMark() {
    }

    fun getBookMarkList(id: Int) {
        _subscriptions.add(controller.getFolderContents(0, id).subscribe({
            checkUnBindSubscribe()
            // Records the folder just loaded so that getParentBookMark reloads it by this id.
            parentTitle = it.title
            parentID = it.id
            (mvpView as BookMarkView).showBookmarks(it.items)
        }))
    }


    fun deleteBookMark(id: String) {
        val task = controller.deleteBookmark(id)
        // The listener is attached before execute so that a fast finish still reports to the view.
        task.addOnFinishListener {
            (mvpView as BookMarkView).onBookmarkOperationResult(it)
        }
        task.execute(Actions.EXECUTOR)
    }

    fun moveData(id: String, parent: Int) {
        val task = controller.moveBookmark(id, parent)
        task.addOnFinishListener {
            (mvpView as BookMarkView).onBookmarkOperationResult(it)
        }
        task.execute(Actions.EXECUTOR)
    }

    fun getParentBookMark() {
        getBookMarkList(parentID);
    }

    fun existParent(): Boolean {
        return parentID > 0
    }

    override fun detachView() {
        super.detachView()
    }

}
