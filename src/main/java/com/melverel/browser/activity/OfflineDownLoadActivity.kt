/*
 * Lets the user edit an address and start an offline download of it. The field starts with the
 * intent extra or, after re-creation, with the text saved in onSaveInstanceState. The button trims
 * the entry and either shows a message or hands the address to the app's download manager and
 * closes.
 */
package com.melverel.browser.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.util.UrlUtils
import com.melverel.fastbrowser.R
import org.jetbrains.anko.onClick

/**
 * 离线下载
 */

class OfflineDownLoadActivity : BaseActivity(){

    companion object {
        var OFFLINE_URL_EXTRA = "offline_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_download_activity_of_layout)

        if (savedInstanceState != null) {
            url = savedInstanceState.getString(OFFLINE_URL_EXTRA)
        } else {
            url = intent.extras.getString(OFFLINE_URL_EXTRA)
        }
        // Puts the cursor at the end of the prefilled address.
        edittext.setText(url)
        edittext.setSelection(url.length)

        btnOfflineDownload.onClick {
            // Trimming means an entry of only spaces counts as empty.
            val offlineUrl = edittext.text.toString().trim()
            // An empty or invalid address gets the program's message and starts nothing.
            if (TextUtils.isEmpty(offlineUrl)) {
                BrowserUtils.showMessage(this, R.string.url_cannot_empty)
            } else if (UrlUtils.isValidUrl(offlineUrl)) {
                // Only this branch starts a download, with both extra arguments null, and closes
                // the screen.
                BrowserApp.getInstance().downloadManager.startDownload(offlineUrl, null, null)
                finish()
            } else {
                BrowserUtils.showMessage(this, "请正确填写网址")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The current field text is saved instead of the starting url, so the user's edits survive
        // re-creation.
        outState?.putString(OFFLINE_URL_EXTRA, edittext.text.toString())
    }

    private val edittext by lazy { findViewById<EditText>(R.id.edittext) }
    private val btnOfflineDownload by lazy { findViewById<Button>(R.id.btnOfflineDownload) }

    private lateinit var url: String

}
