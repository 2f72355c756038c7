/*
 * A compound view that inflates a checkbox-and-label layout into itself and styles it from the
 * CheckImageView XML attributes. The checkbox is made non-clickable on its own, and clicks on it
 * and on the surrounding check_layout go to CheckedClickAction and LayoutClickAction, which both
 * receive this view. A CheckChangeListener can be stored and read back for those actions, and
 * setChecked drives the checkbox directly.
 */
package com.melverel.browser.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.melverel.fastbrowser.R
import kotlinx.android.synthetic.main.layout_of_checkimageview.view.*
import org.jetbrains.anko.onClick

class CheckImageView : LinearLayout {
    /**
     * Fallback values used when the styled attributes are missing; they are raw pixel counts, not
     * dp or sp.
     */
    private val defaultTextSize = 16
    private val defaultMarginTop = 15

    private var textSize: Int = 0
    private var textMarginTop: Int = 0
    private var text = ""
    var textColor: ColorStateList? = null
        private set
    var iconTint: ColorStateList? = null
        private set
    var checkBackground: Drawable? = null
        private set
    var icon: Drawable? = null
        private set

    /**
     * Every constructor runs initAttributes; without an AttributeSet only the defaults and the
     * theme apply.
     */
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initAttributes(context, attr)
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        initAttributes(context, attr)
    }

    private var listener: CheckChangeListener?= null

    fun setListener(listener: CheckChangeListener) {
        this.listener = listener
    }

    fun getListener(): CheckChangeListener? {
        return listener
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CheckImageView)

        textSize = ta.getDimensionPixelSize(R.styleable.CheckImageView_checkTextSize, defaultTextSize)
        textMarginTop = ta.getDimensionPixelSize(R.styleable.CheckImageView_checkTextMarginTop, defaultMarginTop)
        text = ta.getString(R.styleable.CheckImageView_checkText) ?: ""
        checkBackground = ta.getDrawable(R.styleable.CheckImageView_checkBackground)
        icon = ta.getDrawable(R.styleable.CheckImageView_checkIcon)
        textColor = ta.getColorStateList(R.styleable.CheckImageView_checkTextColor)
        iconTint = ta.getColorStateList(R.styleable.CheckImageView_checkIconTint)

        // Recycled only after every attribute has been copied into fields, since the TypedArray
        // must not be read afterward.
        ta.recycle()

        // Inflation attaches the layout to this view, so the synthetic checkbox, check_layout and
        // textview references resolve only from this point on.
        inflate(context, R.layout.layout_of_checkimageview, this)

        checkbox.isClickable = false

        checkbox.let {
            checkbox.onClick(CheckedClickAction(this))
        }

        check_layout.onClick(LayoutClickAction(this))


        // A missing or empty checkText leaves the layout's own label text in place.
        if (text.isNotEmpty()) {
            textview.text = text
        }

        // The size is applied in pixels because getDimensionPixelSize has already converted it;
        // for example, 16sp at a scale of 2 arrives here as 32.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

        // A zero margin keeps the layout's own params, while any other value replaces them with
        // wrap-content params that carry only this top margin.
        if (textMarginTop != 0) {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = textMarginTop

            textview.layoutParams = params
        }

        textColor?.let {
            textview.setTextColor(it)
        }

        checkBackground?.let {
            checkbox.setBackground(it)
        }
    }

    fun setChecked(isChecked: Boolean) {
        checkbox.setChecked(isChecked)
    }
}
