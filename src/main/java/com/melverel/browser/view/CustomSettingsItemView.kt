/*
 * A clickable settings row that inflates a label, a secondary text and a divider line into itself
 * as a vertical LinearLayout, styled from the CustomSettingsItemView attributes. Clicks go to an
 * ItemClickListener that receives this view. The label and secondary text can be replaced after
 * construction, while the hint is only read from XML and exposed.
 */
package com.melverel.browser.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.melverel.fastbrowser.R

class CustomSettingsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    private var labelText: String? = null
    private var labelColor: Int = 0
    private var secondaryText: String? = null
    private var secondaryColor: Int = 0
    var hint: String? = null
        private set
    private var lineVisible: Boolean = false
    private lateinit var mLabelTextView: TextView
    private lateinit var mSecondaryTextView: TextView
    private lateinit var mLineView: View

    init {
        // Unset colors fall back to the app's setting colors.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingsItemView, defStyleAttr, 0)
        labelText = typedArray.getString(R.styleable.CustomSettingsItemView_labelText)
        labelColor = typedArray.getColor(R.styleable.CustomSettingsItemView_labelColor, context.getResources().getColor(R.color.setting_text_color))
        secondaryText = typedArray.getString(R.styleable.CustomSettingsItemView_secondaryText)
        secondaryColor = typedArray.getColor(R.styleable.CustomSettingsItemView_secondaryColor, context.getResources().getColor(R.color.setting_secondary_text_color))
        // When settingBackground is absent, the row falls back to the selectable item drawable.
        var background = typedArray.getDrawable(R.styleable.CustomSettingsItemView_settingBackground)
        if (background == null) {
            background = getResources().getDrawable(R.drawable.selectable_item_background)
        }

        // The divider shows unless lineVisible is set to false.
        lineVisible = typedArray.getBoolean(R.styleable.CustomSettingsItemView_lineVisible, true)
        hint = typedArray.getString(R.styleable.CustomSettingsItemView_settingHint)

        typedArray.recycle()

        // This must run before the findViewById calls below, which look up children of the
        // inflated layout.
        LinearLayout.inflate(context, R.layout.custom_settings_item_view, this)

        mLabelTextView = findViewById<View>(R.id.label_text_view) as TextView
        mLabelTextView.setText(labelText)
        mLabelTextView.setTextColor(labelColor)

        mSecondaryTextView = findViewById<View>(R.id.label_secondary_text_view) as TextView
        mSecondaryTextView.setText(secondaryText)
        mSecondaryTextView.setTextColor(secondaryColor)

        mLineView = findViewById(R.id.line_view)

        // These are set after the superclass has applied XML attributes, so they override any
        // orientation or gravity given in the layout.
        gravity = Gravity.CENTER_VERTICAL
        orientation = VERTICAL
        mLineView.setVisibility(if (lineVisible) View.VISIBLE else View.GONE)

        // setBackground exists only from API 16, and older versions use setBackgroundDrawable with
        // the same drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(background)
        } else {
            setBackgroundDrawable(background)
        }

        isClickable = true
        setOnClickListener(ItemClickListener(this))
    }

    /**
     * Only the label text changes; its color stays as read from XML.
     */
    fun resetLabel(resId: Int) {
        labelText = getResources().getString(resId)
        mLabelTextView.setText(labelText)
    }

    fun setSecondaryText(text: String) {
        this.secondaryText = text
        mSecondaryTextView.setText(text)
    }

    /**
     * The CharSequence is stored and shown as a String, so any styled spans are dropped from the
     * displayed text.
     */
    fun setSecondaryText(text: CharSequence) {
        this.secondaryText = text.toString()
        mSecondaryTextView.setText(this.secondaryText)
    }
}
