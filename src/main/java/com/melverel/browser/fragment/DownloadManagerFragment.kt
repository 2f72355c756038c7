/*
 * Lists the platform download records through ManageTaskPresenter, which hands them to showTasks
 * for the adapter. The list is read again on each resume, so states and progress are current when
 * the page comes back. A tap on a finished download opens its file through an ACTION_VIEW intent.
 * The content uri and media type for that intent come from the app's DownloadManager wrapper.
 */
package com.melverel.browser.fragment

import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import com.melverel.browser.adapter.DownloadAdapter
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.model.DownloadFile
import com.melverel.browser.mvp.presenter.ManageTaskPresenter
import com.melverel.browser.mvp.view.ManageTaskView
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.fragment_download_manager.*

/**
 * Lists the downloads (name, state, progress); a tap on a finished one opens its file.
 */
class DownloadManagerFragment : BaseFragment(), ManageTaskView {

    private lateinit var presenter: ManageTaskPresenter
    private lateinit var adapter: DownloadAdapter

    override fun getLayoutId(): Int = R.layout.fragment_download_manager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity.title = getString(R.string.download_manager_title)

        adapter = DownloadAdapter(activity)
        download_list.adapter = adapter
        download_list.emptyView = download_empty
        download_list.setOnItemClickListener { _, _, position, _ -> openDownload(adapter.getItem(position)) }
        // No load happens here, because onResume runs after this method and makes the first
        // getDownloads call.
        presenter = ManageTaskPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return, so the states and progress shown are current.
        presenter.getDownloads()
    }

    override fun showTasks(downloads: List<DownloadFile>) {
        adapter.setDownloads(downloads)
    }

    private fun openDownload(download: DownloadFile) {
        // Pending, running or failed downloads ignore the tap, because the platform gives no file
        // uri until a download is finished.
        if (download.status != DownloadManager.STATUS_SUCCESSFUL) {
            return
        }
        val manager = BrowserApp.getInstance().downloadManager
        // FLAG_GRANT_READ_URI_PERMISSION lets the app that handles the intent read the content uri
        // of the downloaded file.
        val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(manager.getUriForDownloadedFile(download.id), manager.getMimeTypeForDownloadedFile(download.id))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }
}
