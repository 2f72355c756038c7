package com.melverel.browser.fragment

import android.content.ActivityNotFoundException
import android.view.View
import com.melverel.browser.util.BrowserUtils
import com.melverel.fastbrowser.R

/**
 * About's score row: opens the app's market page; with no store installed it says so.
 */
class ScoreClickAction(private val fragment: AboutFragment) : (View?) -> Unit {

    override fun invoke(view: View?) {
        val activity = fragment.activity ?: return
        try {
            AboutFragment.openMarket(activity)
        } catch (e: ActivityNotFoundException) {
            BrowserUtils.showMessage(activity, R.string.message_no_market)
        }
    }
}
