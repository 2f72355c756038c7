/*
 * Builds its two pages once: the history page at 0 and the bookmark page at 1, both carrying the
 * callback string under the history fragment's key.
 */
package com.melverel.browser.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.melverel.browser.fragment.HistoryFragment
import com.melverel.browser.fragment.SaveBookMarkFragment

/**
 * The pages of SaveBookMarkActivity, each handing the page picked to the caller's callback: the
 * history, then the bookmarks.
 */
class SaveBookMarkPagerAdapter(fragmentManager: FragmentManager, callback: String) : FragmentPagerAdapter(fragmentManager) {

    private val pages: List<Fragment>

    init {
        val args = Bundle()
        args.putString(HistoryFragment.callbackExtra, callback)
        val history = HistoryFragment()
        history.arguments = args
        val bookMarks = SaveBookMarkFragment()
        // A copy, so the two fragments don't share one arguments bundle.
        bookMarks.arguments = Bundle(args)
        // After recreation the held fragments of these classes replace the new ones, keeping their
        // saved arguments.
        pages = restorePages(fragmentManager, listOf(history, bookMarks))
    }

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
