/*
 * Shows the browser's introduction page in a web view, under the about-us title.
 */
package com.melverel.browser.activity

import android.os.Bundle
import android.webkit.WebView
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.util.BrowserUtils
import com.melverel.fastbrowser.R

/**
 * 浏览器介绍页
 */

class BrowserIntroduceActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser_introduce_activity_of_layout)
        setTitle(R.string.about_us_introduce)
        // The shared web view setup runs first. The settings below then turn on JavaScript and DOM
        // storage before the introduction address is loaded.
        BrowserUtils.setupWebView(findViewById<WebView>(R.id.webview),true)
        findViewById<WebView>(R.id.webview).apply {
            requestFocus()
            isFocusableInTouchMode = true
            reload()
            settings.javaScriptEnabled=true
            settings.domStorageEnabled=true
            loadUrl("http://h5.browser.example/browser/?t=introduce")
        }
    }

}
