/*
 * The calls the add-bookmark screen must answer: it supplies a context and receives save results,
 * folder events, the save state, a folder id and a close request.
 */
package com.melverel.browser.mvp.view

import android.content.Context
import com.melverel.browser.event.FolderEvent

/**
 * The add-bookmark screen as BookMarkPresenter sees it.
 */
interface BookMarkView {
    fun toContext(): Context

    fun onSaveResult(isSuccess: Boolean)

    fun onEvent(event: FolderEvent)

    fun onSaveStateChanged(editable: Boolean)

    fun setFolderId(fid: Int)

    fun close()
}
