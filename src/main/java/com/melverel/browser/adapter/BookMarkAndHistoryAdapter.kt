package com.melverel.browser.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.melverel.browser.fragment.BookMarkFragment
import com.melverel.browser.fragment.HistoryFragment

/**
 * The pages of BookMarkAndHistoryActivity: the bookmarks of the top level, then the history.
 */
class BookMarkAndHistoryAdapter(context: Context, private val fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {

    private var pages: List<Fragment> = emptyList()

    fun initPages() {
        val bookMarkFragment = BookMarkFragment()
        val args = Bundle()
        args.putInt(BookMarkFragment.fidExtra, 0)
        args.putInt(BookMarkFragment.typeExtra, 0)
        bookMarkFragment.arguments = args
        pages = listOf(bookMarkFragment, HistoryFragment())
    }

    /**
     * After recreation the fragment manager holds the pages again: they are taken from it.
     */
    fun restoreState(savedInstanceState: Bundle) {
        initPages()
        pages = restorePages(fragmentManager, pages)
    }

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}

/**
 * Each page of the same class that the fragment manager already holds, else the new one.
 */
internal fun restorePages(fragmentManager: FragmentManager, newPages: List<Fragment>): List<Fragment> {
    return newPages.map { page -> fragmentManager.fragments?.firstOrNull { it.javaClass == page.javaClass } ?: page }
}
