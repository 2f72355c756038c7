package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.download.DownloadFile
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.ManageTaskView

import android.app.DownloadManager
import android.content.Context
import android.text.TextUtils

/**
 * Presenter that lists the downloads known to the DownloadManager.
 */

class ManageTaskPresenter(mvpView: ManageTaskView) : BasePresenter() {

    lateinit var manager: DownloadManager

    init {
        attachView(mvpView)
        manager = mvpView.activityContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }


    fun getAllManageTasks() {
    }

    fun getDownloads() {
        // A Query with no filter set matches every download the DownloadManager holds.
        val query = DownloadManager.Query()
        val cursor = manager.query(query)
        val downloads = arrayListOf<DownloadFile>()

        while (cursor.moveToNext()) {
            val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
            val fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
            val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val lastModification = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP))
            // The name shown is the text after the last "/" of the local file name, or the whole
            // name without a "/". Empty names pass through unchanged. "/sdcard/Download/a.apk"
            // gives "a.apk".
            downloads.add(DownloadFile(uri, if (TextUtils.isEmpty(fileName)) fileName else fileName.substringAfterLast("/", fileName), fileName))
        }
        (mvpView as ManageTaskView).showTasks(downloads)
    }
}
