package com.melverel.browser.fragment

import com.melverel.fastbrowser.R

/**
 * The display section: like the general one, it holds no setting the program reads.
 */
class DisplaySettingsFragment : GeneralSettingsFragment() {

    override val title = R.string.settings_display
}
