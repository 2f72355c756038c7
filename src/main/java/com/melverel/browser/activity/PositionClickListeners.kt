package com.melverel.browser.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.melverel.browser.event.FolderEvent

/**
 * Opens FolderPositionActivity on the folders, with the current position checked and the folders
 * of idList (and their children) hidden.
 */
private fun chooseFolder(activity: Activity, positionId: Int, idList: IntArray) {
    val intent = Intent(activity, FolderPositionActivity::class.java)
    intent.putExtra(FolderPositionActivity.typeExtra, FolderPositionActivity.typeFolder)
    intent.putExtra(FolderPositionActivity.idExtra, positionId)
    intent.putExtra(FolderPositionActivity.FOLDIDS_EXTRA, idList)
    activity.startActivity(intent)
}

class BookPositionClickListener(private val activity: AddBookMarkActivity) : (View?) -> Unit {
    override fun invoke(v: View?) {
        chooseFolder(activity, activity.getPositionId(), IntArray(0))
    }
}

/**
 * In edit mode the folder being edited is hidden, so it can't be put inside itself.
 */
class ChooseClickListener(private val activity: AddFolderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        chooseFolder(activity, activity.getFolderId(), activity.getExcludedFolderIds())
    }
}

/**
 * Posts the picked folder on the bus and closes the list.
 */
class FolderPositionItemClickListener(private val activity: FolderPositionActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = activity.mAdapter.getItem(position)
        activity.rxbus.post(FolderEvent(item.id, item.title))
        activity.finish()
    }
}
