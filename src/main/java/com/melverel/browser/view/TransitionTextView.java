/*
 * A TextView whose text colour is blended between two styled colours by a fraction, through the
 * ColorTransition interface.
 */
package com.melverel.browser.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melverel.fastbrowser.R;

public class TransitionTextView extends TextView implements ColorTransition {
	private int startColor = Color.BLACK;
	private int endColor = Color.BLACK;
	private ArgbEvaluator evaluator;

	public TransitionTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		evaluator = new ArgbEvaluator();
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TransitionTextView, defStyle, 0);
		// Both colours default to opaque black.
		startColor = a.getColor(R.styleable.TransitionTextView_transitionStartColor, startColor);
		endColor = a.getColor(R.styleable.TransitionTextView_transitionEndColor, endColor);
		a.recycle();
	}

	public TransitionTextView(Context context) {
		this(context, null);
	}

	public TransitionTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public final void setTransitionOffset(float fraction) {
		// ArgbEvaluator blends each colour channel: fraction 0 gives startColor, 1 gives endColor,
		// and values between mix the two. The result comes back as a boxed Object, hence the cast.
		setTextColor((Integer) evaluator.evaluate(fraction, startColor, endColor));
	}
}
