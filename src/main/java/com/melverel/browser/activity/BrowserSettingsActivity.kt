package com.melverel.browser.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import com.melverel.browser.fragment.AdvancedSettingsFragment
import com.melverel.browser.fragment.DisplaySettingsFragment
import com.melverel.browser.fragment.GeneralSettingsFragment
import com.melverel.browser.fragment.PrivacySettingsDefaultFragment
import com.melverel.browser.fragment.PrivacySettingsFragment
import com.melverel.browser.settings.fragment.AboutFragment
import com.melverel.browser.base.BaseActivity
import com.melverel.fastbrowser.R

class BrowserSettingsActivity : BaseActivity() {
    companion object

    private var intentTag: String? = null
    private lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // The "intent_tag" extra picks the settings section; a missing extra gives null.
        intentTag = intent.getStringExtra("intent_tag")
        // check tag
        when (intentTag) {
            // Tags are compared with string resources, so callers must pass the same resource
            // text; a null or unmatched tag falls to the default fragment.
            resources.getString(R.string.settings_general) -> {
                fragment = GeneralSettingsFragment()
            }
            resources.getString(R.string.settings_display) -> {
                fragment =  DisplaySettingsFragment()
            }

            resources.getString(R.string.settings_privacy) -> {
                fragment = PrivacySettingsFragment()
            }
            resources.getString(R.string.settings_advanced) -> {
                fragment =  AdvancedSettingsFragment()
            }
            resources.getString(R.string.settings_about) -> {
                fragment = AboutFragment()
            }
            else -> {
                //其余标签加载默认界面
                fragment = PrivacySettingsDefaultFragment()
            }
        }
        //加入fragment
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }
}
