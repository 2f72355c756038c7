package acr.browser.lightning.activity

import android.app.Activity
import android.content.Context
import android.support.v7.app.AlertDialog
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.event.FolderEvent
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.mvp.presenter.FolderPositionPresenter
import com.melverel.browser.mvp.view.FolderPositionView

/**
 * Lists the top level and the bookmark folders, folderId's entry checked; the folder picked is
 * posted on the bus as a FolderEvent, which the screen's presenter hands back to it.
 */
class FolderChooseDialog(private val activity: Activity, private val folderId: Int) : FolderPositionView {

    override fun getContext(): Context = activity

    fun show() {
        val presenter = FolderPositionPresenter(this)
        presenter.loadFolder(FolderPositionActivity.folderListType)
        presenter.detach()
    }

    override fun onBookmarksLoaded(items: List<BookMarkItem>) {
        AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.map { it.title }.toTypedArray(), items.indexOfFirst { it.id == folderId }) { dialog, which ->
                    BrowserApp.getInstance().getBus().post(FolderEvent(items[which].id, items[which].title))
                    dialog.dismiss()
                }
                .show()
    }
}
