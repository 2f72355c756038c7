package com.melverel.browser.fragment

import android.os.Bundle
import com.melverel.browser.base.BaseFragment
import com.melverel.fastbrowser.R

/**
 * The general section: the program reads no setting of this section, so it says there is none.
 */
open class GeneralSettingsFragment : BaseFragment() {

    protected open val title = R.string.settings_general

    override fun getLayoutId(): Int = R.layout.fragment_settings_empty

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(title)
    }
}
