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
        presenter.loadFolder(FolderPositionActivity.folderType2)
        presenter.detach()
    }

    override fun onBookmarksLoaded(lis: List<BookMarkItem>) {
        AlertDialog.Builder(activity)
                .setSingleChoiceItems(lis.map { it.title }.toTypedArray(), lis.indexOfFirst { it.id == folderId }) { dialog, which ->
                    BrowserApp.getInstance().getCacheManager().post(FolderEvent(lis[which].id, lis[which].title))
                    dialog.dismiss()
                }
                .show()
    }
}
