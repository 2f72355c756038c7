/*
 * Shows one WebView that loads a fixed introduction page when the activity is created.
 */
package acr.browser.lightning.activity

import com.melverel.browser.base.BaseActivity
import android.os.Bundle
import android.webkit.WebView
import com.melverel.fastbrowser.R
import org.jetbrains.anko.find

class BrowserIntroduceActivity:BaseActivity() {

    companion object

    /**
     * Looked up lazily, so the first use must follow setContentView, as it does in onCreate.
     */
    private val webview by lazy { find<WebView>(R.id.webview) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser_introduce_activity_of_layout)

        webview.loadUrl("http://h5.example/browser/?t=introduce")

    }
}
