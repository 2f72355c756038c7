/*
 * The fallback settings screen: it sets the settings title and lets BrowserSettingsActivity wire
 * the section rows in the fragment's layout.
 */
package com.melverel.browser.fragment

import android.os.Bundle
import com.melverel.browser.activity.BrowserSettingsActivity
import com.melverel.browser.base.BaseFragment
import com.melverel.fastbrowser.R

/**
 * The settings screen without a known tag: lists its sections.
 */
class PrivacySettingsDefaultFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_settings_sections

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(R.string.set_up)
        // By onActivityCreated the view from onCreateView exists, so the non-null assertion holds
        // at this point.
        BrowserSettingsActivity.bindSections(view!!)
    }
}
