/*
 * Hosts a pager for saving a bookmark, with an adapter built from a "callback" string taken from
 * the intent or the saved state. Page 1 is kept as the save fragment. It is asked first on back
 * presses, but only while it is the page shown.
 */
package com.melverel.browser.activity

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.melverel.browser.adapter.SaveBookMarkPagerAdapter
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.fragment.SaveBookMarkFragment
import com.melverel.browser.view.PagerSlidingIndicator
import com.melverel.fastbrowser.R

class SaveBookMarkActivity : BaseActivity() {

    private lateinit var mAdapter : SaveBookMarkPagerAdapter

    private lateinit var saveBookMarkFragment : SaveBookMarkFragment

    companion object

    /**
     * Only a non-empty callback is written to the saved state.
     */
    private var callback: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            callback = intent.getStringExtra("callback")
        } else {
            callback = savedInstanceState.getString("callback")
        }
        setContentView(R.layout.activity_of_savebookmark)
        mAdapter = SaveBookMarkPagerAdapter(supportFragmentManager, callback)
        findViewById<ViewPager>(R.id.viewpage_savebook).adapter = mAdapter
        findViewById<PagerSlidingIndicator>(R.id.book_group).setViewPager(findViewById<ViewPager>(R.id.viewpage_savebook));
        // This relies on page 1 being a SaveBookMarkFragment; the cast throws if it is anything
        // else.
        saveBookMarkFragment=mAdapter.getItem(1) as SaveBookMarkFragment
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (!callback.isEmpty() && outState != null) {
            outState.putString("callback", callback)
        }
    }

    override fun onBackPressed() {
        // On any other page, back goes straight to the default handling.
        if(findViewById<ViewPager>(R.id.viewpage_savebook).currentItem==1){
            if(!saveBookMarkFragment.handleBackPressed()){
                super.onBackPressed()
            }
        }else{
            super.onBackPressed()
        }

    }
}
