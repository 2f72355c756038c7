package com.melverel.browser.mvp.view

import com.melverel.browser.model.DownloadFile

/**
 * The download list that ManageTaskPresenter fills.
 */
interface ManageTaskView {

    fun showTasks(downloads: List<DownloadFile>)
}
