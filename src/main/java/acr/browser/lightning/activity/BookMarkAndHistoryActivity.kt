/*
 * Shows bookmark and history pages in a ViewPager with a sliding tab indicator, and listens on the
 * injected bus while the activity is alive. Pages are built fresh on a first start and restored
 * from the saved bundle otherwise.
 */
package acr.browser.lightning.activity

import com.melverel.browser.activity.BrowserBaseActivity
import com.melverel.browser.adapter.BookMarkAndHistoryAdapter
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.bus.BusController
import com.melverel.browser.event.BookMarkEvent
import com.melverel.browser.view.PagerSlidingIndicator
import android.os.Bundle
import android.support.v4.view.ViewPager
import com.melverel.fastbrowser.R
import org.jetbrains.anko.find
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class BookMarkAndHistoryActivity : BrowserBaseActivity() {

    companion object

    @Inject
    lateinit var rxBus:BusController

    private val historyPage by lazy { find<ViewPager>(R.id.historyPage) }
    private val pageSliding by lazy { find<PagerSlidingIndicator>(R.id.pageSliding) }
    private var pagerAdapter:BookMarkAndHistoryAdapter? = null
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the subscribe call below, which uses rxBus.
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.bookmark_history_activity_of_layout)
        pagerAdapter = BookMarkAndHistoryAdapter(this,supportFragmentManager)
        // initPages and restoreState are alternatives. Both run before the adapter is attached to
        // the pager.
        if (savedInstanceState == null)
            pagerAdapter?.initPages()
        else
            pagerAdapter?.restoreState(savedInstanceState)
        historyPage.adapter = pagerAdapter
        pageSliding.setViewPager(historyPage)

        // Any BookMarkEvent, from a bookmark or a folder, switches the pager to the first
        // page.
        subscriptions.add(rxBus.observable().subscribe {
            when(it){
                is BookMarkEvent->historyPage.currentItem = 0
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the bus subscription so its handler no longer touches historyPage after
        // destruction.
        subscriptions.unsubscribe()
    }
}
