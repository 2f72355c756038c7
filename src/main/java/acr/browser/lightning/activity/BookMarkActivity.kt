/*
 * Hosts a BookMarkFragment that lists one folder, given by the fid and title extras, and routes
 * the back key through that fragment's adapter and presenter. The folder id and title are kept
 * across recreation. The fragment is found again by its tag rather than added twice.
 */
package acr.browser.lightning.activity

import com.melverel.browser.activity.BrowserBaseActivity
import com.melverel.browser.fragment.BookMarkFragment
import android.os.Bundle
import com.melverel.fastbrowser.R

class BookMarkActivity:BrowserBaseActivity() {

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
            // On a first start the extras must be non-null and carry a title, since title is a
            // non-null String.
            val data = intent.extras
            title = data.getString(titleExtra)
            folderId = data.getInt(fidExtra)
        }
        // A new fragment is always built with the folder id and a type of 1, but it is used only
        // when no tagged fragment was restored.
        bookMarkFragment = BookMarkFragment().apply {
            val data = Bundle()
            data.putInt(BookMarkFragment.fidExtra,folderId)
            data.putInt(BookMarkFragment.typeExtra,1)
            arguments = data

        }
        // A re-created screen keeps the list its fragment manager restored.
        val restored = supportFragmentManager.findFragmentByTag("BookMarkActivity") as BookMarkFragment?
        if (restored != null) {
            bookMarkFragment = restored
        } else {
            // The tag must match the lookup above. commitAllowingStateLoss lets the add go through
            // even if state was already saved.
            supportFragmentManager.beginTransaction()
                    .add(R.id.root_container,bookMarkFragment,"BookMarkActivity")
                    .commitAllowingStateLoss()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        titleView.setText(title)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putString(titleExtra, title)
        outState?.putInt(fidExtra, folderId)
    }

    override fun onBackPressed() {
        // Leave edit mode first, then step up to the parent folder; only close when neither applies.
        val handled: Boolean
        if (bookMarkFragment.mAdapter.isEditMode()) {
            bookMarkFragment.setEditMode(false)
            handled = true
        } else {
            handled = bookMarkFragment.presenter.existParent()
            if (handled) {
                bookMarkFragment.presenter.getParentBookMark()
                // The title comes from the bookmark found for presenter.folderID as it stands
                // after getParentBookMark. It is null if no bookmark is found.
                bookMarkFragment.activity.setTitle(bookMarkFragment.presenter.controller.getBookMark(bookMarkFragment.presenter.folderID)?.title)
                bookMarkFragment.mAdapter.setEditMode(false)
            }
        }
        if (!handled) {
            super.onBackPressed()
        }

    }
}
