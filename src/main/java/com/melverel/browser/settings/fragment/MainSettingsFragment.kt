package com.melverel.browser.settings.fragment

import android.os.Bundle
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.settings.activity.BrowserSettingsActivity
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.fragment_main_settings.*
import org.jetbrains.anko.onClick

/**
 * The settings screen without a tag: a row for each page of this screen and for each section of
 * the sections screen.
 */
class MainSettingsFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_main_settings

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val settingsActivity = activity as BrowserSettingsActivity
        com.melverel.browser.activity.BrowserSettingsActivity.bindSections(view!!)
        settings_download.onClick { settingsActivity.launch("SettingsDownload") }
        settings_clean_data.onClick { settingsActivity.launch("SettingsCleanData") }
        settings_feedback.onClick { settingsActivity.launch("SettingsFeedback") }
        settings_about_us.onClick { settingsActivity.launch("SettingsAbout") }
    }
}
