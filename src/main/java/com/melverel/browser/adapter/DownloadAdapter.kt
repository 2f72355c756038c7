/*
 * Shows a snapshot of downloads: setDownloads copies the given list into its own, so later changes
 * to the caller's list appear only after the next call. Each row binds the name, a state line
 * built from the status and the percent, and the bar from the same percent.
 */
package com.melverel.browser.adapter

import android.app.DownloadManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.melverel.browser.model.DownloadFile
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.item_download.view.*

/**
 * Rows of the download list: name, state with percent, and a progress bar.
 */
class DownloadAdapter(private val context: Context) : BaseAdapter() {

    private val downloads = arrayListOf<DownloadFile>()

    fun setDownloads(list: List<DownloadFile>) {
        downloads.clear()
        downloads.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = downloads.size

    override fun getItem(position: Int): DownloadFile = downloads[position]

    override fun getItemId(position: Int): Long = downloads[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_download, parent, false)
        val download = getItem(position)
        view.download_name.text = download.name
        // The format gets the state's string and the progress, so a running download at 40 passes
        // the running text and 40.
        view.download_state.text = context.getString(R.string.download_state_format,
                context.getString(stateText(download.status)), download.progress)
        view.download_progress.progress = download.progress
        return view
    }

    private fun stateText(status: Int): Int = when (status) {
        DownloadManager.STATUS_PENDING -> R.string.download_state_pending
        DownloadManager.STATUS_RUNNING -> R.string.download_state_running
        DownloadManager.STATUS_PAUSED -> R.string.download_state_paused
        // Any status not named here, such as DownloadManager.STATUS_FAILED, shows the failed text.
        DownloadManager.STATUS_SUCCESSFUL -> R.string.download_state_successful
        else -> R.string.download_state_failed
    }
}
