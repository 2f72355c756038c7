/*
 * Lets the user pick a bookmark folder position. The current id, list type, excluded ids and count
 * of marked bookmarks come from the intent extras or, after re-creation, from state saved under
 * the same keys. The presenter loads entries for the type and calls back onBookmarksLoaded. That
 * callback checks the entry matching id and gives the adapter only the entries outside the
 * excluded ids. The presenter is detached in onDestroy.
 */
package com.melverel.browser.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.melverel.browser.adapter.FolderPositionAdapter
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.bus.BusController
import com.melverel.browser.mvp.presenter.FolderPositionPresenter
import com.melverel.browser.mvp.view.FolderPositionView
import com.melverel.browser.model.BookMarkItem
import com.melverel.fastbrowser.R
import javax.inject.Inject

/**
 * Lists bookmark folders to pick a position from, hiding the entries in idList and all that lie
 * under them.
 */
class FolderPositionActivity : BaseActivity(), FolderPositionView {

    lateinit var mAdapter : FolderPositionAdapter

    private lateinit var presenter: FolderPositionPresenter

    /**
     * An id of 0 means there is no current entry, and onBookmarksLoaded then checks nothing.
     */
    private var id: Int = 0

    private val bookmark_list by lazy { findViewById<ListView>(R.id.bookmark_list) }
    private val ll_header by lazy { findViewById<LinearLayout>(R.id.ll_header) }
    private val tv_bookmark_num by lazy { findViewById<TextView>(R.id.tv_bookmark_num) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.folder_position_activity_of_layout)

        // Saved state takes precedence over the intent, so all four values survive re-creation.
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt(idExtra)
            type = savedInstanceState.getInt(typeExtra)
            idList = savedInstanceState.getIntArray(FOLDIDS_EXTRA)
            markNum = savedInstanceState.getInt(marknumExtra)
        } else {
            intent.extras.getInt(idExtra).let {
                id = it
            }
            intent.extras.getInt(typeExtra).let {
                type = it
            }

            idList = intent.extras.getIntArray(FOLDIDS_EXTRA)

            intent.extras.getInt(marknumExtra).let {
                markNum = it
            }
        }

        // mAdapter is set before loadFolder runs, so a callback that reaches onBookmarksLoaded,
        // even during that call, finds the adapter ready.
        presenter = FolderPositionPresenter(this)

        mAdapter = FolderPositionAdapter(this)
        bookmark_list.adapter = mAdapter

        presenter.loadFolder(type)

        bookmark_list.onItemClickListener = FolderPositionItemClickListener(this)

        //书签数量大于0时显示提示信息
        if (markNum > 0) {
            ll_header.visibility = View.VISIBLE
            tv_bookmark_num.text = resources.getString(R.string.choose_mark_num, markNum)
        }
    }
    /**
     * Passed to the presenter's loadFolder; the companion names the values 0, 1 and 2.
     */
    var type = 0
    private var markNum = 0
    /**
     * Ids hidden together with their descendants. They are set in onCreate before
     * onBookmarksLoaded or onSaveInstanceState reads them.
     */
    lateinit private var idList: IntArray
    companion object {
        val typeAll = 0
        val typeFolder = 1
        val typeBookmark = 2
        val typeExtra = "type_extra"

        val idExtra = "id"
        val FOLDIDS_EXTRA = "foldids"
        val marknumExtra = "marknum_extra"
    }

    override fun getContext(): Context {
        return this
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(idExtra, id)
        outState?.putInt(typeExtra, type)
        outState?.putIntArray(FOLDIDS_EXTRA, idList)
        outState?.putInt(marknumExtra, markNum)
    }

    override fun onBookmarksLoaded(items: List<BookMarkItem>) {
        // 标记当前选中项
        val folderList : List<BookMarkItem> = items.filter {
            id != 0 && it.id == id
        }
        if (folderList.size > 0) {
            folderList[0].setChecked(true)
        }
        // Every entry whose chain of parents reaches an id of idList is dropped: with idList [5],
        // item 5, its children and their children all go.
        val parents = items.associate { it.id to it.parentId }
        mAdapter.setItems(items.filter { item -> generateSequence(item.id) { parents[it] }.none { idList.contains(it) } })
    }

    @Inject
    lateinit var rxbus : BusController


    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

}
