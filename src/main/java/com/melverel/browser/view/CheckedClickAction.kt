package com.melverel.browser.view

import android.view.View
import kotlinx.android.synthetic.main.layout_of_checkimageview.view.*

/**
 * Click on the check box of a CheckImageView: the box has toggled itself, the listener is told.
 */
internal class CheckedClickAction(private val view: CheckImageView) : (View?) -> Unit {
    override fun invoke(v: View?) {
        view.getListener()?.onCheckChanged(view, view.checkbox.isChecked)
    }
}
