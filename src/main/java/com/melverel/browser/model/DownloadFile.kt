package com.melverel.browser.model

/**
 * One download of the platform's DownloadManager: its id, address, shown name, local uri, state
 * (a DownloadManager.STATUS_* value) and bytes so far of the total (the total is -1 until known).
 */
class DownloadFile(val id: Long, val url: String?, val name: String?, val path: String?,
                   val status: Int, val bytesDownloaded: Long, val bytesTotal: Long) {

    /** Percent done, 0 while the total is unknown. */
    val progress: Int
        get() = if (bytesTotal > 0) (bytesDownloaded * 100 / bytesTotal).toInt() else 0
}
