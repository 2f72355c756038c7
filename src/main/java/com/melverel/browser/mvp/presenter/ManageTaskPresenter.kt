/*
 * Reads the download cursor from the app's download manager, turns each row into a DownloadFile
 * and passes the list to ManageTaskView.showTasks. Construction attaches the view and takes the
 * manager from the BrowserApp instance, so getDownloads depends on both being in place.
 */
package com.melverel.browser.mvp.presenter

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.model.DownloadFile
import com.melverel.browser.mvp.BasePresenter
import com.melverel.browser.mvp.view.ManageTaskView

import android.app.DownloadManager
import android.net.Uri
import android.text.TextUtils

/**
 * Presenter that lists the downloads known to the DownloadManager.
 */

class ManageTaskPresenter(mvpView: ManageTaskView) : BasePresenter() {

    /**
     * The app's own download manager type, taken from BrowserApp; android.app.DownloadManager is
     * used here only for its column name constants.
     */
    lateinit var manager: com.melverel.browser.data.DownloadManager

    init {
        attachView(mvpView)
        manager = BrowserApp.getInstance().downloadManager
    }


    fun getAllManageTasks() {
    }

    fun getDownloads() {
        val cursor = manager.queryDownloads()
        val downloads = arrayListOf<DownloadFile>()

        // Rows are visited from the cursor's current position to the end; an empty cursor yields
        // an empty list, which is still passed to the view.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
            val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            // The name shown is the decoded last path segment of the local file's uri. Empty names
            // pass through unchanged. "file:///sdcard/Download/a%20b.apk" gives "a b.apk".
            downloads.add(DownloadFile(id, uri, if (TextUtils.isEmpty(localUri)) localUri else Uri.parse(localUri).lastPathSegment, localUri, status, bytesDownloaded, bytesTotal))
        }
        // The cursor is closed before the view gets the list, which holds only the ids, strings,
        // statuses and byte counts already read.
        cursor.close()
        (mvpView as ManageTaskView).showTasks(downloads)
    }
}
