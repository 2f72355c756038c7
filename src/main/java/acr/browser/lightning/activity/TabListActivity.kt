/*
 * Hosts a TabListFragment and passes it the tab list received in the intent.
 */
package acr.browser.lightning.activity

import com.melverel.browser.base.BaseActivity
import com.melverel.browser.fragment.TabListFragment

import android.os.Bundle
import android.os.Parcelable

import com.melverel.fastbrowser.R

class TabListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_list)

        overridePendingTransition(0, -1)

        // The list is forwarded unchanged under the same "tabModelList" key in the fragment's
        // arguments; a missing extra is forwarded as null.
        val tabModelList = intent.getParcelableArrayListExtra<Parcelable>("tabModelList")

        val transaction = supportFragmentManager.beginTransaction()
        val tabListFragment = TabListFragment()
        val arguments = Bundle()
        arguments.putParcelableArrayList("tabModelList", tabModelList)
        tabListFragment.arguments = arguments
        transaction.add(R.id.tab_list_container, tabListFragment)
                .commit()
    }

    override fun finish() {
        super.finish()

        // Repeats the transition used on open, since finish would otherwise apply the default one.
        overridePendingTransition(0, -1)
    }

    companion object
}
