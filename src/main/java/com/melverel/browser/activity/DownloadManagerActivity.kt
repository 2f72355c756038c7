/*
 * Shows the download manager by placing a new download manager fragment in the shared container
 * layout.
 */
package com.melverel.browser.activity

import android.os.Bundle
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.fragment.DownloadManagerFragment
import com.melverel.fastbrowser.R

class DownloadManagerActivity : BaseActivity() {

    companion object {}

    /**
     * Each onCreate, including a re-creation, replaces the container contents with a new fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        //加载下载管理
        supportFragmentManager.beginTransaction().replace(R.id.content, DownloadManagerFragment()).commit()
    }

}
