/*
 * A single-line EditText that shows a clear icon at its right end while it holds text, and empties
 * itself when that icon is tapped. It acts as its own TextWatcher, which toggles the icon and
 * forwards each change to an optional TextChangeListener, and as its own OnTouchListener, which
 * claims touches over the icon area. setText also moves the cursor to the end, and release
 * detaches the watcher.
 */
package com.melverel.browser.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.melverel.browser.util.BrowserUtils
import com.melverel.browser.util.DrawableUtils
import com.melverel.fastbrowser.R

class ClearEditText: EditText, TextWatcher, View.OnTouchListener {

    private var listener: TextChangeListener?= null
    private var clearIcon: Drawable?= null

    /**
     * This constructor sets up no icon, watcher or touch listener; only the attribute constructor
     * does.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        clearIcon = DrawableUtils.getDrawable(context, R.drawable.ic_action_delete)

        // setCompoundDrawables draws with the drawable's existing bounds, so the icon is sized
        // here to a 30dp square.
        val iconSize = BrowserUtils.dpToPx(30)

        clearIcon?.let {
            it.setBounds(0, 0, iconSize, iconSize)
        }

        setCompoundDrawables(null, null, if (text.length > 0) clearIcon else null, null)

        this.setOnTouchListener(this)

        setSingleLine()

        addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The icon shows while any text is left.
        setCompoundDrawables(null, null, if(s != null && s.length > 0) clearIcon else null, null)

        listener?.onTextChange(s?.toString())
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Index 2 is the right drawable, which is set only while text is present.
        if (this.compoundDrawables[2] != null) {
            val eventX = event!!.x
            // Example: width 600, paddingRight 20 and icon width 90 make taps with x above 490
            // count as icon taps. The width is the one the icon is drawn at.
            val left = width - paddingRight - clearIcon!!.bounds.width()

            // a touch on the clear icon area empties the field
            if (eventX > left) {
                if (event.action == MotionEvent.ACTION_UP && this.text.length > 0) {
                    this.setText("")
                }
                // Every touch over the icon is consumed, including DOWN and MOVE, so the field
                // does not place the cursor there; only UP clears the text.
                return true
            }
        }
        return false
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)

        // Puts the cursor after the new text, or at 0 when the text is null.
        setSelection(text?.length ?: 0)
    }

    fun release() {
        clearFocus()
        removeTextChangedListener(this)
    }

    fun setTextChangeListener(listener: TextChangeListener) {
        this.listener = listener
    }
}
