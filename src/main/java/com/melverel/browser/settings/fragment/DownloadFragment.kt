/*
 * Settings page that embeds the download manager list as a child fragment inside a plain container
 * layout.
 */
package com.melverel.browser.settings.fragment

import android.os.Bundle
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.fragment.DownloadManagerFragment
import com.melverel.fastbrowser.R

/**
 * The settings page of downloads: shows the download manager's list.
 */
class DownloadFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.activity_container

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs on every onActivityCreated, so after a re-creation a new DownloadManagerFragment
        // replaces any restored child in R.id.content. The commit is carried out asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.content, DownloadManagerFragment()).commit()
    }
}
