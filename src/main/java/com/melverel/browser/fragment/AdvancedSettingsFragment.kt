/*
 * Shows two switches, one for cookies in normal windows and one for incognito windows. Each switch
 * starts from the stored BrowserSettings value, and each toggle writes straight back to that
 * singleton.
 */
package com.melverel.browser.fragment

import android.os.Bundle
import com.melverel.browser.base.BaseFragment
import com.melverel.browser.settings.BrowserSettings
import com.melverel.browser.view.SwitchCallback
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.fragment_advanced_settings.*

/**
 * Cookies in normal and in incognito windows; the browser applies them when it starts.
 */
class AdvancedSettingsFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_advanced_settings

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(R.string.settings_advanced)
        val settings = BrowserSettings.getInstance()
        // The switches receive their stored states before the listeners are attached, so these
        // initial setChecked calls run with none of the callbacks below.
        settings_cookies.setChecked(settings.isCookieEnabled)
        settings_incognito_cookies.setChecked(settings.isIncognitoCookieEnabled)
        settings_cookies.listener = SwitchCallback { settings.setCookieEnabled(it) }
        settings_incognito_cookies.listener = SwitchCallback { settings.setIncognitoCookieEnabled(it) }
    }
}
