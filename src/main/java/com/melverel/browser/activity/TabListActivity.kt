/*
 * Hosts a TabListFragment and passes it, unchanged and under the same "tabModelList" key, the tab
 * list this activity received as an intent extra.
 */
package com.melverel.browser.activity

import android.os.Bundle
import android.os.Parcelable
import com.melverel.browser.base.BaseActivity
import com.melverel.browser.fragment.TabListFragment
import com.melverel.fastbrowser.R

class TabListActivity : BaseActivity() {
    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tab_list)

        overridePendingTransition(0, -1)

        // Callers must put a Parcelable list under this key, because the non-null type leaves no
        // path for a missing extra.
        val tabModelList: ArrayList<Parcelable> = intent.getParcelableArrayListExtra("tabModelList")

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        val tabListFragment = TabListFragment()
        val arguments = Bundle()
        arguments.putParcelableArrayList("tabModelList", tabModelList)
        tabListFragment.arguments = arguments

        fragmentTransaction.add(R.id.tab_list_container, tabListFragment).commit()
    }

    override fun finish() {
        super.finish()

        // Called after super.finish() with the same arguments as in onCreate, so opening and
        // closing use one transition setting.
        overridePendingTransition(0, -1)
    }
}
