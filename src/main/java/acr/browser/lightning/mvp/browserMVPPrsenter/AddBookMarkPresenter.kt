package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.app.BrowserApp
import acr.browser.lightning.base.Actions
import acr.browser.lightning.controller.BookMarkController
import acr.browser.lightning.data.task.OnFinishListener
import acr.browser.lightning.event.BusEvent
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.AddBookMarkView

/**
 * a presenter for managing the editing of bookmarks
 */
class AddBookMarkPresenter(mvpView: AddBookMarkView) : BasePresenter() {

    lateinit var controller: BookMarkController

    /**
     * The view is attached before the bus subscription, so forwarded events have a view to reach.
     */
    init {
        attachView(mvpView)
        controller = BrowserApp.getInstance().bookMarkController
        // forward bus events to the view, print errors
        _subscriptions.a(BrowserApp.getInstance().rxBus.toObservable().a({
            if(it is BusEvent){
                mvpView.onBookMarkBusEvent(it)
            }
        }, {
            println(it)
        }))
    }



    fun saveBookMark(title: String, url: String, id: Int) {
        controller.run {
            // The trailing 0 is the type argument; AddFolderPresenter passes 1 for folders. The
            // listener casts the result to Boolean, so the task must finish with one.
            addBookMark(title, url, id, 0).apply {
                setOnFinishListener(OnFinishListener { t ->
                    (mvpView as AddBookMarkView).onBookMarkSaved(t as
                            Boolean)
                })
                execute (Actions.DEFAULT)
            }
        }
    }

    fun updateBookMark(title: String, url: String, id: Int, updateId:Int) {
        controller.run {
            // updateId comes first here, ahead of title and url, unlike this method's parameter
            // order.
            update(updateId, title, url, id).apply {
                setOnFinishListener(OnFinishListener { t -> (mvpView as AddBookMarkView).onBookMarkSaved(t as Boolean) })
                execute(Actions.DEFAULT)
            }
        }
    }

    override fun detachView() {
        super.detachView()
    }




}
