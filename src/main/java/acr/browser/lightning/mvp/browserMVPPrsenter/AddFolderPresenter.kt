package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.app.BrowserApp
import acr.browser.lightning.base.Actions
import acr.browser.lightning.bus.RxBus
import acr.browser.lightning.controller.BookMarkController
import acr.browser.lightning.data.task.OnFinishListener
import acr.browser.lightning.event.BusEvent
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.AddFolderView

import android.text.TextUtils

/**
 * a presenter for managing the editing of bookmark folders
 */
class AddFolderPresenter(mvpView: AddFolderView) : BasePresenter() {

    lateinit var controller: BookMarkController

    lateinit var rxbus: RxBus


    init {
        attachView(mvpView)
        // Builds its own controller from the view's context rather than using the app-wide one.
        controller = BookMarkController(mvpView.activityContext)
        rxbus = BrowserApp.getInstance().rxBus
        // Only BusEvent objects are forwarded to the view.
        _subscriptions.a(rxbus.toObservable().b{
            if(it is BusEvent){
            mvpView.onFolderBusEvent(it)
        }})



    }

    fun saveFolder(name: String, id: Int) {
        controller.run {
           // An empty or null name is skipped: no task runs and onFolderSaved is never called.
           if(!TextUtils.isEmpty(name)){
               // The 1 here is the type argument; AddBookMarkPresenter passes 0 for bookmarks.
               addFolder(name, id, 1).apply {
                   setOnFinishListener(OnFinishListener { t -> (mvpView as AddFolderView).onFolderSaved(t as Boolean) })
                   execute( Actions.DEFAULT)
               }
           }

        }
    }

    fun updateFolder(name:String, id:Int, updateId:Int){
        controller.run {
           // A folder carries no url, so an empty string is passed in that slot.
           update(updateId, name, "", id).apply {
               setOnFinishListener(OnFinishListener {  t -> (mvpView as AddFolderView).onFolderSaved(t as Boolean) })
               execute( Actions.DEFAULT)
           }

       }
    }

    override fun detachView() {
        super.detachView()
    }




}
