/*
 * Backs the search screen: it asks a loader for hot-word suggestions for a query and passes them
 * to the view, and it keeps typed search keys in Realm, showing the newest ten and clearing them
 * on request. The view is attached at construction, and the methods cast mvpView to SearchView to
 * reach it. The list footer is inflated once and cached. Its click opens a confirm dialog whose OK
 * button clears the stored keys and then reloads the list.
 */
package acr.browser.lightning.mvp.browserMVPPrsenter

import acr.browser.lightning.common.Actions
import acr.browser.lightning.data.loader.HotWordLoader
import acr.browser.lightning.data.loader.OnFinishListener
import acr.browser.lightning.model.HotWordModel
import acr.browser.lightning.model.SearchKey
import acr.browser.lightning.mvp.BasePresenter
import acr.browser.lightning.mvp.view.SearchView

import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView

import com.b.a.a.t
import com.melverel.fastbrowser.R

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onClick

import io.realm.Realm
import io.realm.Sort

class SearchFragmentPresenter(mvpView: SearchView) : BasePresenter() {

    var footer : View? = null

    init {
        attachView(mvpView)
    }

    /**
     * The result arrives through the finish listener, which hands the model to the view; errors go
     * to Actions.EMPTY.
     */
    fun getHotWord(query : String){
        checkViewAttached()
        val params = t()
        params.a("wd", query)
        params.a("tn", "YOUR_TN_ID")
        val context = (mvpView as SearchView).activityContext
        val loader = HotWordLoader(params,context)
        loader.setOnFinishListener(object : OnFinishListener<HotWordModel>{
            override fun onFinish(hotWords: HotWordModel) {
                (mvpView as SearchView).showHotWords(hotWords)
            }
        })
        loader.setOnErrorListener(Actions.EMPTY)
    }

    fun saveSearchKey(searchKey : String){
        // Null or empty keys are skipped; copyToRealmOrUpdate updates an existing object with the
        // same primary key rather than adding a duplicate.
        if (!TextUtils.isEmpty(searchKey)){
            // stores the key on a background thread
            doAsync {
                val realm = Realm.getDefaultInstance()
                val key = SearchKey(searchKey)
                realm?.beginTransaction()
                realm?.copyToRealmOrUpdate(key)
                realm?.commitTransaction()
                realm?.close()
            }
        }
    }

    fun getLocalHistory(){
        val realm = Realm.getDefaultInstance()
        val result = realm?.where(SearchKey::class.java)?.findAll()
        // Sorting newest first before take(10) gives the view at most the ten most recent keys, or
        // fewer if fewer are stored.
        result?.sort("insertTime", Sort.DESCENDING)
        (mvpView as SearchView).showLocalHistory(result?.toList()?.take(10)?.toList())
    }

    fun clearLocalHistory(){
        val realm = Realm.getDefaultInstance()
        val results = realm.where(SearchKey::class.java).findAll()
        realm.beginTransaction()
        results.clear()
        realm.commitTransaction()
        realm.close()
    }

    fun addFooter(listView : ListView){
        // The footer is inflated only on the first call; later calls reuse the cached view.
        if (footer == null){
            val inflater = LayoutInflater.from((mvpView as SearchView).activityContext)
            footer = inflater.inflate(R.layout.search_fragment_of_footer,null)
        }
        // a click on the footer asks before clearing the history
        footer?.onClick {
            AlertDialog.Builder((mvpView as SearchView).activityContext)
                    .setMessage("清空历史记录")
                    .setTitle(android.R.string.dialog_alert_title)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        clearLocalHistory()
                        // Reloading right after the clear makes the view show the now empty
                        // history.
                        getLocalHistory()
                    }
                    .show()
        }
        listView.addFooterView(footer)
    }

    fun removeFooter(listView: ListView){
        if (footer != null){
            listView.removeFooterView(footer)
            // Dropping the cached view makes the next addFooter inflate a fresh one.
            footer = null
        }
    }

    override fun detachView() {
        super.detachView()
    }
}
