package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.app.BrowserApp
import acr.browser.lightning.controller.HistoryController
import acr.browser.lightning.util.TimeFormatter
import acr.browser.lightning.model.HistoryItem
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.HistoryView

import io.realm.Realm
import io.realm.Sort

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Presenter that loads, groups and deletes the browsing history.
 */

class HistoryPresenter(mvpView: HistoryView) : BasePresenter() {
    lateinit var controller: HistoryController

    init {
        attachView(mvpView)
        val context = mvpView.activityContext
        controller = HistoryController(context)
    }

    fun getHistory() {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(HistoryItem::class.java).findAllAsync()
        // The filter drops emissions made before the async query has finished loading.
        // The Realm stays open while the query is observed and closes when it is unsubscribed.
        _subscriptions.add(query.asObservable()
                .doOnUnsubscribe { realm.close() }
                .filter({ it.isLoaded })
                .flatMap { it ->
                    it.sort("insertTime", Sort.DESCENDING)
                    // take(100) caps the list passed on at 100 items, taken after the sort call.
                    Observable.just(it.take(100).toList())
                }
                .map { items ->
                    rebuildHistoryList(items!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    (mvpView as HistoryView).showHistory(items!!)
                },
                        { error ->
                            println(error)
                        })
        )
    }

    /**
     * Groups items by formatted insert time in first-seen order and puts HistoryItem(1, key)
     * before each group. Keys A, B, A for items 1, 2, 3 give [sep A, 1, 3, sep B, 2].
     */
    fun rebuildHistoryList(list: List<HistoryItem>): List<HistoryItem> {
        val historyList: MutableList<HistoryItem> = arrayListOf()
        //a linked map keeps the insertion order of the keys
        val groups = linkedMapOf<String, ArrayList<HistoryItem>>()
        //group histories by time
        list.forEach { item ->
            //the formatted insert time is the group key
            val key = TimeFormatter.format(item.insertTime)
            println("====>" + TimeFormatter.format(item.insertTime))
            //get its icon path
            item.iconPath = File(BrowserApp.getAppContext().cacheDir, item.url.hashCode().toString()).absolutePath
            //put all items which have the same time into a same arrayList
            groups[key]?.run {
                add(item)
            } ?: let {
                groups[key] = arrayListOf(item)
            }
        }

        //combine all items into 1 list, each group headed by a separator item
        groups.forEach {
            historyList.add(HistoryItem(1, it.key))
            it.value.forEach {
                historyList.add(it)
            }
        }
        return historyList
    }

    /**
     * Only the first item with this url is removed; with no match an empty transaction is
     * committed.
     */
    fun deleteHistory(url: String) {
        val realm = Realm.getDefaultInstance()
        val result = realm.where(HistoryItem::class.java)?.equalTo("url", url)?.findFirst()
        realm.beginTransaction()
        result?.removeFromRealm()
        realm.commitTransaction()
        // Closes the Realm instance opened for this delete.
        realm.close()
    }

    fun deleteAllHistory() {
        controller.deleteAll()
    }

    override fun detachView() {
        super.detachView()
    }
}
