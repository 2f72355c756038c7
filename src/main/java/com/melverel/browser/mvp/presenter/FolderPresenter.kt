package com.melverel.browser.mvp.presenter

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.bus.BusController
import com.melverel.browser.controller.BookMarkController
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.mvp.BasePresenter
import com.melverel.browser.mvp.view.FolderView

import android.text.TextUtils

/**
 * a presenter for managing the editing of bookmark folders
 */
class FolderPresenter(mvpView: FolderView) : BasePresenter() {

    lateinit var controller: BookMarkController

    lateinit var rxbus: BusController


    init {
        attachView(mvpView)
        // Builds its own controller from the view's context.
        controller = BookMarkController(mvpView.toContext())
        rxbus = BrowserApp.getInstance().getBus()
        // Only FolderEvent objects are forwarded to the view.
        _subscriptions.add(rxbus.observable().subscribe{
            if(it is FolderEvent){
            mvpView.onFolderEvent(it)
        }})



    }

    fun addFolder(name: String, parentId: Int) {
        controller.run {
           // An empty or null name is skipped: nothing is saved and onSaveResult is never called.
           if(!TextUtils.isEmpty(name)){
               // The last argument is the type; BookMarkPresenter passes TYPE_BOOKMARK for bookmarks.
               addFolder(name, parentId, BookMarkItem.TYPE_FOLDER).apply {
                   (mvpView as FolderView).onSaveResult(this)
               }
           }

        }
    }

    fun updateFolder(name:String, parentId:Int, updateId:Int){
        controller.run {
           // A folder carries no url, so an empty string is passed in that slot.
           update(updateId, name, "", parentId).apply {
               (mvpView as FolderView).onSaveResult(this)
           }

       }
    }

    override fun detach() {
        super.detach()
    }




}
