package com.melverel.browser.fragment

import android.view.View

/**
 * About's score row: opens the app's market page.
 */
class ScoreClickAction(private val fragment: AboutFragment) : (View?) -> Unit {

    override fun invoke(view: View?) {
        val activity = fragment.activity ?: return
        AboutFragment.openMarket(activity)
    }
}
