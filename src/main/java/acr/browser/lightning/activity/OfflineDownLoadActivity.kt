/*
 * Lets the user edit a URL and start an offline download of it. The URL comes from saved state or
 * the launching intent and fills the text field. The button checks the trimmed text before handing
 * it to the app's download manager.
 */
package acr.browser.lightning.activity

import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.util.UrlUtils

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.melverel.fastbrowser.R
import org.jetbrains.anko.onClick

class OfflineDownLoadActivity : BaseActivity() {

    private lateinit var url:String

    private val edittext by lazy { findViewById<EditText>(R.id.edittext) }

    private val btnOfflineDownload by lazy { findViewById<Button>(R.id.btnOfflineDownload) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_download_activity_of_layout)
        savedInstanceState?.apply {
            url = getString(offlineUrlExtra)
        } ?: intent.extras!!.apply {
            url = getString(offlineUrlExtra)
        }
        edittext.setText(url)
        edittext.setSelection(url.length)
        // Empty text and invalid URLs each show a message and keep the screen open; only a valid
        // URL starts the download and finishes the activity.
        btnOfflineDownload.onClick {
            val offlineUrl = edittext.text.toString().trim()
            if (TextUtils.isEmpty(offlineUrl)) {
                BrowserUtils.showMessage(this, R.string.url_cannot_empty)
            } else if (UrlUtils.isValidUrl(offlineUrl)) {
                BrowserApp.getInstance().downloadManager.startDownload(offlineUrl, null, null)
                finish()
            } else {
                BrowserUtils.showMessage(this, "请正确填写网址")
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Saves the current field text rather than the original url, so edits survive recreation.
        outState?.putString(offlineUrlExtra, edittext.text.toString())
    }

    companion object {
        val offlineUrlExtra = "offline_url"

    }
}
