package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.activity.FolderPositionActivity
import acr.browser.lightning.app.BrowserApp
import acr.browser.lightning.common.Actions
import acr.browser.lightning.controller.BookMarkController
import acr.browser.lightning.data.loader.OnFinishListener
import acr.browser.lightning.model.BookmarkList
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.FolderPositionView

class FolderPositionPresenter(mvpView: FolderPositionView) : BasePresenter() {
    lateinit var controller : BookMarkController

    init {
        attachView(mvpView)
        controller = BrowserApp.getInstance().bookMarkController
    }

    fun getFolderList(folderType : Int){
        // Loading is skipped when no view is attached, so no listener is registered.
        if (mvpView!=null){
            // folderType2 selects the folder loader; any other value loads bookmarks.
            val loader = if (folderType == FolderPositionActivity.folderType2) controller.folders else controller.bookmarks
            loader.setOnFinishListener(object : OnFinishListener<BookmarkList> {
                override fun onFinish(t: BookmarkList) {
                    (mvpView as FolderPositionView).showFolders(t.bookmarks)
                }
            })
            // Load errors go to Actions.EMPTY, so only a finished load reaches showFolders.
            loader.setOnErrorListener(Actions.EMPTY)
        }
    }

    override fun detachView() {
        super.detachView()
    }
}
