/*
 * An edit field that uses a smaller text size while empty and a larger one once it holds text,
 * both styleable with 14sp and 16sp defaults. Each text change calls updateTextSize, which only
 * calls setTextSize when emptiness flips.
 */
package com.melverel.browser.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.melverel.fastbrowser.R;

public class XMultiSizeEditText extends EditText {
	private int smallTextSize;
	private int largeTextSize;
	/**
	 * Whether the field held text at the last size change; it is compared with the current state
	 * to detect a flip.
	 */
	private boolean hadText;

	public XMultiSizeEditText(Context context) {
		this(context, null);
	}

	public XMultiSizeEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public XMultiSizeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hadText = false;
		final Resources resources = context.getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		int defaultSmall = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, metrics);
		int defaultLarge = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, metrics);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.XMultiSizeEditText, defStyle, 0);
		smallTextSize = a.getDimensionPixelSize(R.styleable.XMultiSizeEditText_smallTextSize, defaultSmall);
		largeTextSize = a.getDimensionPixelSize(R.styleable.XMultiSizeEditText_largeTextSize, defaultLarge);
		a.recycle();
		// Forced because an empty field matches hadText false and would otherwise keep the
		// inherited size.
		updateTextSize(true);
	}

	protected final void updateTextSize(boolean force) {
		final boolean hasText = hasText();
		if (force || hadText != hasText) {
			hadText = hasText;
			// Both sizes are already pixels from getDimensionPixelSize, so the unit is PX.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, hasText ? largeTextSize
					: smallTextSize);
		}
	}

	/**
	 * Overridable test of emptiness; any text, even a single space, counts.
	 */
	protected boolean hasText() {
		return getText() != null && getText().length() > 0;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateTextSize(false);
	}

}
