/*
 * Hosts a pager of bookmark and history pages under a sliding indicator, with a bus subscription
 * that lasts until onDestroy. The adapter either restores its pages from saved state or builds new
 * ones. Page 0 is kept as the bookmark fragment, which refreshes on each restart and is asked
 * first on back presses.
 */
package com.melverel.browser.activity

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.melverel.browser.adapter.BookMarkAndHistoryAdapter
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.bus.BusController
import com.melverel.browser.fragment.BookMarkFragment
import com.melverel.browser.view.PagerSlidingIndicator
import com.melverel.fastbrowser.R
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class BookMarkAndHistoryActivity : BrowserBaseActivity() {
    companion object

    private val historyPage by lazy { findViewById<ViewPager>(R.id.historyPage) }
    private val pageSliding by lazy { findViewById<PagerSlidingIndicator>(R.id.pageSliding) }
    private var pagerAdapter: BookMarkAndHistoryAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs first so rxBus is set before the subscription at the end of onCreate uses
        // it.
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.bookmark_history_activity_of_layout)
        pagerAdapter = BookMarkAndHistoryAdapter(this, supportFragmentManager)
        savedInstanceState?.let {
            pagerAdapter?.restoreState(it)
        } ?: run {
            pagerAdapter?.initPages()
        }
        historyPage.adapter = pagerAdapter
        pageSliding.setViewPager(historyPage)
        // This relies on page 0 being a BookMarkFragment; the cast throws if it is anything else.
        bookMarkFragment = pagerAdapter!!.getItem(0) as BookMarkFragment
        subscriptions.add(rxBus.observable().subscribe(BookMarkAndHistoryBusAction(this)))
    }

    lateinit var bookMarkFragment: BookMarkFragment
    override fun onRestart() {
        super.onRestart()
        // Each time the screen comes back from the stopped state, the bookmark page is asked to
        // refresh.
        bookMarkFragment.refresh()
    }

    override fun onBackPressed() {
        if (!bookMarkFragment.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    @Inject
    lateinit var rxBus: BusController

    /**
     * Holds the bus subscription so that onDestroy can end it with a single unsubscribe call.
     */
    private val subscriptions = CompositeSubscription()

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.unsubscribe()
    }

}
