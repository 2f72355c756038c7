/*
 * Shows a list of bookmark folders with the entry whose id was passed in marked as checked.
 * onCreate reads the id and type, attaches the adapter, then asks the presenter to load entries of
 * that type. The results return through onBookmarksLoaded, which marks the match and fills the
 * adapter. The id and type are saved so that a recreated activity marks the same entry.
 */
package acr.browser.lightning.activity

import com.melverel.browser.adapter.FolderPositionAdapter
import com.melverel.browser.app.BrowserApp
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.bus.BusController
import com.melverel.browser.model.BookMarkItem
import com.melverel.browser.mvp.view.FolderPositionView
import com.melverel.browser.mvp.presenter.FolderPositionPresenter

import android.content.Context
import android.os.Bundle
import android.widget.ListView

import com.melverel.fastbrowser.R

import javax.inject.Inject

class FolderPositionActivity : BaseActivity(), FolderPositionView {

    override fun getContext(): Context = this

    @Inject
    lateinit var rxbus: BusController
    lateinit var adapter: FolderPositionAdapter
        private set
    private lateinit var presenter: FolderPositionPresenter

    /**
     * Id of the entry to check; Bundle.getInt yields 0 when the key is absent.
     */
    private var folderId: Int = 0

    private val bookmarkList: ListView by lazy {
        findViewById<ListView>(R.id.bookmark_list)
    }


    var folderType = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowserApp.getAppComponent().inject(this)
        setContentView(R.layout.folder_position_activity_of_layout)
        // Saved state takes priority over the intent, so values restored after recreation are
        // used; the intent must carry extras, or the !! throws.
        savedInstanceState?.apply {
            folderId = getInt(idExtraKey)
            folderType = getInt(typeExtraKey)
        } ?: intent.extras!!.apply {
            folderId = getInt(idExtraKey)
            folderType = getInt(typeExtraKey)
        }

        presenter = FolderPositionPresenter(this)

        // The adapter is created and attached before the folder list is requested, because
        // onBookmarksLoaded writes into it.
        adapter = FolderPositionAdapter(this)
        bookmarkList.adapter = adapter
        presenter.loadFolder(folderType)

        bookmarkList.setOnItemClickListener(FolderItemClickListener(this))

    }



    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(idExtraKey, folderId)
        outState?.putInt(typeExtraKey, folderType)

    }

    override fun onBookmarksLoaded(items: List<BookMarkItem>) {
        // check the entry whose id matches the folder passed in
        items.filterTo(ArrayList()) {
            it.id == folderId
        }.apply {
            if (size > 0) {
                get(0).isChecked = true
            }
        }
        adapter.setItems(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()

    }

    companion object {
        private val typeFolder = 1
        private val typeBookmark = 2
        val typeExtraKey = "type_extra"
        val idExtraKey = "id"
        val noneType = 0

        val folderListType get() = typeFolder
        val bookmarkType get() = typeBookmark

    }
}
