package com.melverel.browser.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * Starts downloads through the platform's download service into the public Downloads folder and
 * lists them.
 */
public class DownloadManager {

    private final android.app.DownloadManager service;

    public DownloadManager(Context context) {
        service = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Starts the download of the URL, named after the server's Content-Disposition header when one
     * is given (else after the URL and its MIME type, both may be null); returns the platform's
     * download id.
     */
    public long startDownload(String url, String contentDisposition, String mimeType) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return service.enqueue(request);
    }

    /**
     * The downloads the platform service knows, with their state (COLUMN_STATUS) and progress
     * (COLUMN_BYTES_DOWNLOADED_SO_FAR of COLUMN_TOTAL_SIZE_BYTES). The caller closes the cursor.
     */
    public Cursor queryDownloads() {
        return service.query(new android.app.DownloadManager.Query());
    }

    /**
     * A content uri of the finished download's file (for a VIEW intent), or null while it is not
     * finished.
     */
    public Uri getUriForDownloadedFile(long id) {
        return service.getUriForDownloadedFile(id);
    }

    /** The media type the platform's record of the download holds (COLUMN_MEDIA_TYPE). */
    public String getMimeTypeForDownloadedFile(long id) {
        return service.getMimeTypeForDownloadedFile(id);
    }
}
