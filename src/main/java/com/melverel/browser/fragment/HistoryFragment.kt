package com.melverel.browser.fragment

import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.melverel.browser.activity.MainActivity
import com.melverel.browser.adapter.HistoryListAdapter
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.model.HistoryItem
import com.melverel.browser.util.BrowserUtils
import com.melverel.fastbrowser.R

/**
 * The history page: the visited pages, newest first under the day of the visit. A tap opens the page
 * in the browser (or, given a callback, hands it to SaveBookMarkActivity's caller); each row can be
 * deleted, and clear empties the history.
 */
class HistoryFragment : BaseFragment() {

    companion object {
        @JvmStatic
        val callbackExtra = "callback"
    }

    private lateinit var mAdapter: HistoryListAdapter

    override fun getLayoutId(): Int = R.layout.fragment_of_history

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = HistoryListAdapter(activity) { deleteHistory(it) }
        val list = view!!.findViewById<ListView>(R.id.history_list)
        list.adapter = mAdapter
        list.emptyView = view.findViewById(R.id.history_empty)
        list.setOnItemClickListener { _, _, position, _ ->
            (mAdapter.getItem(position) as? HistoryItem)?.let { openHistory(it) }
        }
        view.findViewById<View>(R.id.btn_clear_history).setOnClickListener {
            BrowserUtils.clearHistory(activity)
            refresh()
        }
    }

    /**
     * Pages visited meanwhile show when the page comes back.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        mAdapter.setItems(BrowserApp.getInstance().getHistoryManager().getHistoryList())
    }

    private fun deleteHistory(item: HistoryItem) {
        BrowserApp.getInstance().getHistoryManager().deleteHistory(item.id)
        refresh()
    }

    private fun openHistory(item: HistoryItem) {
        val callback = arguments?.getString(callbackExtra)
        if (callback != null) {
            SaveBookMarkFragment.deliver(activity, callback, item.title, item.url)
        } else {
            MainActivity.startWithShare(activity, item.url)
        }
    }
}
