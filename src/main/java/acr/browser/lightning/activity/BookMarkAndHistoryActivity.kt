package acr.browser.lightning.activity

import acr.browser.lightning.adapter.HistoryPagerAdapter
import acr.browser.lightning.app.BrowserApp
import acr.browser.lightning.bus.RxBus
import acr.browser.lightning.event.BookmarkChangedEvent
import acr.browser.lightning.view.PagerSlidingIndicator
import android.os.Bundle
import android.support.v4.view.ViewPager
import com.melverel.fastbrowser.R
import org.jetbrains.anko.find
import rx.subscriptions.CompositeSubscription

class BookMarkAndHistoryActivity : ToolbarActivity() {

    companion object

    /**
     * Set by inject(this) in onCreate. It must be injected before the subscription below uses it.
     */
    lateinit var rxBus:RxBus

    private val historyPage by lazy { find<ViewPager>(R.id.historyPage) }
    private val pageSliding by lazy { find<PagerSlidingIndicator>(R.id.pageSliding) }
    private var pagerAdapter:HistoryPagerAdapter? = null
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.bookmark_history_activity_of_layout)
        pagerAdapter = HistoryPagerAdapter(this,supportFragmentManager)
        // A fresh start builds new fragments. After recreation the adapter rebuilds them from the
        // saved bundle.
        if (savedInstanceState == null)
            pagerAdapter?.initFragments()
        else
            pagerAdapter?.restoreFragments(savedInstanceState)
        historyPage.adapter = pagerAdapter
        pageSliding.setViewPager(historyPage)

        // Any BookmarkChangedEvent, from a bookmark or a folder, switches the pager to the first
        // page.
        subscriptions.add(rxBus.toObservable().subscribe {
            when(it){
                is BookmarkChangedEvent->historyPage.currentItem = 0
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing stops bus events from reaching the pager of a destroyed activity.
        subscriptions.unsubscribe()
    }
}
