/*
 * Click action for the introduction row of AboutFragment; it starts BrowserIntroduceActivity from
 * the fragment it holds.
 */
package com.melverel.browser.fragment

import android.content.Intent
import android.view.View
import com.melverel.browser.activity.BrowserIntroduceActivity

/**
 * About's introduction row: opens the introduction page.
 */
class IntroduceClickAction(private val fragment: AboutFragment) : (View?) -> Unit {

    override fun invoke(view: View?) {
        fragment.startActivity(Intent(fragment.activity, BrowserIntroduceActivity::class.java))
    }
}
