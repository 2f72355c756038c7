/*
 * Tracks the soft keyboard by watching this layout's measured height: whenever the proposed height
 * changes, it compares it with the screen height minus the visible frame's top, marks the keyboard
 * shown when the gap exceeds a quarter of the screen, and reports an estimated keyboard height to
 * the listener. Tapping the layout hides the keyboard.
 */
package com.melverel.browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {

	private SoftKeyboardListener listener;

	public RelativeLayoutThatDetectsSoftKeyboard(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// tapping the layout hides the soft keyboard
		setOnClickListener(v -> inputMethodManager.hideSoftInputFromWindow(
				getWindowToken(), 0));
	}

	/**
	 * First nonzero height; the baseline while the keyboard shows, reset whenever the keyboard is
	 * judged hidden.
	 */
	private int originalHeight;

	private int previousHeight;

	private boolean keyboardVisible = false;

	private Rect visibleFrame = new Rect();

	public final boolean isKeyboardVisible() {
		return keyboardVisible;
	}

	public final void setListener(SoftKeyboardListener listener) {
		this.listener = listener;
	}

	public final SoftKeyboardListener getListener() {
		return listener;
	}
	InputMethodManager inputMethodManager;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (originalHeight <= 0) {
			originalHeight = proposedHeight;
		}
		if (previousHeight != proposedHeight) {
			// The context must be an Activity, or this cast throws.
			final Activity activity = (Activity) getContext();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(visibleFrame);
			final int statusBarHeight = visibleFrame.top;
			final int screenHeight = activity.getWindowManager()
					.getDefaultDisplay().getHeight();
			// E.g. screen 1920, frame top 72 and proposed height 1000 give a diff of 848, which
			// exceeds 480, so the keyboard counts as visible.
			final int diff = (screenHeight - statusBarHeight) - proposedHeight;

			keyboardVisible = diff > screenHeight / 4;
			int keyboardHeight = -1;
			// Reports -1 on the first change, while previousHeight is still 0, or when the
			// proposed height is 0.
			if (proposedHeight != 0 && previousHeight != 0) {
				if (keyboardVisible) {
					keyboardHeight = Math.abs(originalHeight - proposedHeight);
				} else {
					keyboardHeight = Math.abs(proposedHeight - previousHeight);
					if (originalHeight != proposedHeight) {
						originalHeight = proposedHeight;
					}
				}
			}
			previousHeight = proposedHeight;
			if (listener != null) {
				listener.onKeyboardStateChanged(keyboardHeight, keyboardVisible);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
