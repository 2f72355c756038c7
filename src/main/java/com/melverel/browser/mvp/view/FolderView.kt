package com.melverel.browser.mvp.view

import android.content.Context
import com.melverel.browser.event.FolderEvent

/**
 * The add-folder screen as FolderPresenter sees it.
 */
interface FolderView {
    fun toContext(): Context

    fun onSaveResult(success: Boolean)

    fun onFolderEvent(folderEvent: FolderEvent)
}
