package acr.browser.lightning.fragment

import android.view.View

/**
 * About's score row: opens the app's market page.
 */
class MarketClickAction(private val fragment: AboutFragment) : (View?) -> Unit {

    override fun invoke(view: View?) {
        AboutFragment.openMarketPage(fragment.activity)
    }
}
