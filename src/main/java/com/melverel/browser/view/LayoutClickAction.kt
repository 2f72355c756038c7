package com.melverel.browser.view

import android.view.View
import kotlinx.android.synthetic.main.layout_of_checkimageview.view.*

/**
 * Click on the rest of a CheckImageView: clicks its check box, which toggles and tells the
 * listener through CheckedClickAction.
 */
internal class LayoutClickAction(private val view: CheckImageView) : (View?) -> Unit {
    override fun invoke(v: View?) {
        view.checkbox.performClick()
    }
}
