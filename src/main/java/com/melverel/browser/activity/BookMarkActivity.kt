/*
 * Shows one bookmark folder in a fragment. The folder id and title come from the launching
 * intent's extras or, after re-creation, from the state saved in onSaveInstanceState. The fragment
 * gets the folder id and a type of 1, is added under a fixed tag only when none was restored, and
 * is asked first on each back press.
 */
package com.melverel.browser.activity

import android.os.Bundle
import com.melverel.browser.fragment.BookMarkFragment
import com.melverel.fastbrowser.R

class BookMarkActivity : BrowserBaseActivity() {

    /**
     * fid and title are set in onCreate before onPostCreate copies title into the title view, so
     * both are ready when it runs.
     */
    private var fid: Int = 0
    private lateinit var title: String

    private lateinit var bookMarkFragment: BookMarkFragment

    companion object {
        val fidExtra = "fid_extra"
        val TITLE_EXTRA = "title_extra"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_mark_activity_of_layout)
        // Saved state takes precedence over the intent, so a re-created screen keeps its folder;
        // both paths read the same two keys.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE_EXTRA)
            fid = savedInstanceState.getInt(fidExtra)
        } else {
            val bundle = intent.extras
            title = bundle.getString(TITLE_EXTRA)
            fid = bundle.getInt(fidExtra)
        }
        val fragment = BookMarkFragment()
        val args = Bundle()
        args.putInt(BookMarkFragment.fidExtra, fid)
        args.putInt(BookMarkFragment.typeExtra, 1)
        fragment.arguments = args
        // A re-created screen keeps the list its fragment manager restored.
        val restored = supportFragmentManager.findFragmentByTag("BookMarkActivity") as BookMarkFragment?
        bookMarkFragment = restored ?: fragment
        // The fragment is added only when none was restored, so re-creation never stacks a second
        // list in the container.
        if (restored == null) {
            supportFragmentManager.beginTransaction().add(R.id.root_container, bookMarkFragment, "BookMarkActivity").commitAllowingStateLoss()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        titleView.text = title
    }

    override fun onBackPressed() {
        // The screen closes only when the fragment reports that it did not use the back press
        // itself.
        if (!bookMarkFragment.handleBackPressed()) {
            super.onBackPressed()
        }

    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(fidExtra, fid)
        outState?.putString(TITLE_EXTRA, title)
    }
}
