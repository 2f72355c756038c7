package acr.browser.lightning.activity

import acr.browser.lightning.fragment.BookMarkFragment
import android.os.Bundle
import com.melverel.fastbrowser.R

/**
 * Hosts a BookMarkFragment for the folder given by fid, and shows the given title in the toolbar.
 */
class BookMarkActivity:ToolbarActivity() {

    companion object {
        fun getFidExtra() = fidExtra
        fun getTitleExtra() = titleExtra
        private val fidExtra = "fid_extra"
        private val titleExtra = "title_extra"
    }
    private var folderId = 0
    private lateinit var title:String
    private lateinit var bookMarkFragment:BookMarkFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_mark_activity_of_layout)

        if (savedInstanceState !=null){
            title = savedInstanceState.getString(titleExtra)
            folderId = savedInstanceState.getInt(fidExtra)
        }else {
            val data = intent.extras
            title = data.getString(titleExtra)
            folderId = data.getInt(fidExtra)
        }
        // The folder id reaches the fragment only through its arguments bundle.
        bookMarkFragment = BookMarkFragment().apply {
            val data = Bundle()
            data.putInt(BookMarkFragment.getFidExtra(),folderId)
            arguments = data

        }

        supportFragmentManager.beginTransaction()
                .add(R.id.root_container,bookMarkFragment,"BookMarkActivity")
                .commitAllowingStateLoss()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        toolbarTitle.setText(title)
    }

    override fun onBackPressed() {
        // Leave edit mode first, then step up to the parent folder; only close when neither applies.
        val handled: Boolean
        // Leaving edit mode consumes the back press without changing folder.
        if (bookMarkFragment.mAdapter.isEditMode()) {
            bookMarkFragment.setEditMode(false)
            handled = true
        } else {
            handled = bookMarkFragment.presenter.existParent()
            if (handled) {
                bookMarkFragment.presenter.getParentBookMark()
                bookMarkFragment.activity.setTitle(bookMarkFragment.presenter.getParentTitle())
                bookMarkFragment.mAdapter.setEditMode(false)
            }
        }
        if (!handled) {
            super.onBackPressed()
        }

    }
}
