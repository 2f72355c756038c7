/*
 * Handles saving for a bookmark view: bookmarks are added or updated through a BookMarkController,
 * home marks through a HomeMarkController, and launcher shortcuts through ShortcutManagerCompat.
 * Bookmark and shortcut results are reported back through the view's onSaveResult. On construction
 * the presenter attaches the view and subscribes to the app-wide bus, forwarding only FolderEvent
 * instances to the view. That subscription is kept in _subscriptions.
 */
package com.melverel.browser.mvp.presenter

import android.content.Intent
import android.support.v4.content.pm.ShortcutInfoCompat
import android.support.v4.content.pm.ShortcutManagerCompat
import android.support.v4.graphics.drawable.IconCompat
import com.melverel.browser.activity.MainActivity
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.controller.BookMarkController
import com.melverel.browser.controller.HomeMarkController
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.mvp.BasePresenter
import com.melverel.browser.mvp.view.BookMarkView
import com.melverel.fastbrowser.R

/**
 * a presenter for managing the editing of bookmarks
 */
class BookMarkPresenter(mvpView: BookMarkView) : BasePresenter() {

    lateinit var controller: BookMarkController

    /**
     * This initializer runs before attachView in init, so the lambda looks up mvpView only when it
     * fires. The nullable cast turns a missing view into a skipped call rather than a crash.
     */
    val mHomeMarkController = HomeMarkController(mvpView.toContext()) { (this.mvpView as BookMarkView?)?.onSaveResult(it) }

    init {
        attachView(mvpView)
        controller = BookMarkController(mvpView.toContext())
        // forward bus events to the view, print errors
        _subscriptions.add(BrowserApp.getInstance().getBus().observable().subscribe({
            if(it is FolderEvent){
                mvpView.onEvent(it)
            }
        }, {
            // Bus errors are only printed to standard output and never reach the view.
            println(it)
        }))
    }



    fun saveBookMark(title: String, url: String, parentId: Int) {
        controller.run {
            // The last argument is the type; FolderPresenter passes TYPE_FOLDER for folders.
            addBookMark(title, url, parentId, BookMarkItem.TYPE_BOOKMARK).apply {
                (mvpView as BookMarkView).onSaveResult(this)
            }
        }
    }

    fun updateBookMark(title: String, url: String, parentId: Int, updateId:Int) {
        controller.run {
            // Whatever update returns for updateId goes straight to onSaveResult, the same way
            // saveBookMark passes on the add result.
            update(updateId, title, url, parentId).apply {
                (mvpView as BookMarkView).onSaveResult(this)
            }
        }
    }

    fun saveHomeMark(title: String, url: String, icon: String) {
        // Nothing is reported here; any result reaches the view only through the callback given to
        // mHomeMarkController, which forwards to onSaveResult.
        mHomeMarkController.addHomeMark(title, url, icon)
    }

    /**
     * Asks the launcher for a shortcut that opens url in this app's MainActivity.
     */
    fun saveShortcut(title: String, url: String) {
        val context = (mvpView as BookMarkView).toContext()
        // NEW_TASK together with CLEAR_TASK makes the shortcut start MainActivity in a fresh task,
        // clearing any existing one.
        val intent = Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra(MainActivity.SHARE_SCHEME, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The url doubles as the shortcut id, so pinning the same url again requests a shortcut
        // with the same id.
        val shortcut = ShortcutInfoCompat.Builder(context, url).setShortLabel(title).setIntent(intent)
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_bookmark)).build()
        (mvpView as BookMarkView).onSaveResult(ShortcutManagerCompat.requestPinShortcut(context, shortcut, null))
    }

    /**
     * Adds nothing to BasePresenter's detach.
     */
    override fun detach() {
        super.detach()
    }




}
