/*
 * Is itself a (View?) -> Unit, so it can stand wherever a click lambda is taken; the clicked view
 * is ignored and the fragment starts the activity.
 */
package acr.browser.lightning.fragment

import acr.browser.lightning.activity.BrowserIntroduceActivity
import android.content.Intent
import android.view.View

/**
 * About's introduction row: opens the introduction page.
 */
class IntroduceClickAction(private val fragment: AboutFragment) : (View?) -> Unit {

    override fun invoke(view: View?) {
        fragment.startActivity(Intent(fragment.activity, BrowserIntroduceActivity::class.java))
    }
}
