package com.melverel.browser.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.melverel.browser.model.BookMarkItem
import com.melverel.fastbrowser.R

/**
 * The bookmarks page of SaveBookMarkActivity: folders open in place, and a tap on a bookmark hands
 * its title and url to the caller with the callback it gave.
 */
class SaveBookMarkFragment : BookMarkFragment() {

    companion object {
        @JvmStatic
        val titleResult = "title"
        @JvmStatic
        val urlResult = "url"

        /**
         * Ends the activity with the picked page as its result.
         */
        @JvmStatic
        fun deliver(activity: Activity, callback: String, title: String?, url: String) {
            val data = Intent()
            data.putExtra(HistoryFragment.callbackExtra, callback)
            data.putExtra(titleResult, title)
            data.putExtra(urlResult, url)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<View>(R.id.bookmark_normal_bar).visibility = View.GONE
    }

    /**
     * Goes up to the parent folder; false at the top level.
     */
    override fun handleBackPressed(): Boolean {
        if (presenter.folderID == 0) {
            return false
        }
        presenter.getParentBookMark()
        return true
    }

    override fun openFolder(item: BookMarkItem) {
        presenter.getBookMarkList(item.id)
    }

    override fun openBookMark(item: BookMarkItem) {
        deliver(activity, arguments.getString(HistoryFragment.callbackExtra), item.title, item.url)
    }
}
