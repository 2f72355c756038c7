/*
 * Wraps an EditText in a frame and overlays a clear button at its right edge. The constructor
 * builds the button, and onFinishInflate finds the first EditText child and watches its text. Each
 * text change runs updateVisibility, which shows the button only when there is text or keepVisible
 * was set, then widens the field's right padding by the button's width. Tapping the button empties
 * the field, which notifies the ClearListener through the watcher, then forwards the click to
 * clickListener.
 */
package com.melverel.browser.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melverel.fastbrowser.R;

public class XQuickClearLayout extends FrameLayout {
	EditText editText;
	private FrameLayout clearContainer;
	private ImageView clearIcon;
	/**
	 * One-shot flag: updateVisibility clears it after each use, so setKeepVisible(true) keeps the
	 * button visible only until the next update, such as a text change.
	 */
	boolean keepVisible;
	private boolean clearEnabled;
	private Drawable clearDrawable;
	View.OnClickListener clickListener;
	/**
	 * The field's original padding, captured once so that repeated updates add the button width to
	 * it rather than stacking.
	 */
	private Rect paddingRect;
	ClearListener listener;

	public XQuickClearLayout(Context context) {
		this(context, null);
	}

	public XQuickClearLayout(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XQuickClearLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.XQuickClearLayout);
		// The button is enabled by default; ic_action_delete is the fallback icon.
		final boolean enableClear = a.getBoolean(R.styleable.XQuickClearLayout_clearEnabled, true);
		clearDrawable = a.getDrawable(R.styleable.XQuickClearLayout_clearIcon);
		a.recycle();
		if (clearDrawable == null) {
			final Resources res = getResources();
			clearDrawable = res.getDrawable(R.drawable.ic_action_delete);
		}

		// clearEnabled starts false, so enabling builds the button here, and the container is
		// added before any inflated children.
		if (enableClear != clearEnabled) {
			clearEnabled = enableClear;
			if (clearEnabled) {
				clearIcon = new ImageView(context);

				clearContainer = new FrameLayout(context);
				updateIconBackground();
				clearIcon.setScaleType(ImageView.ScaleType.CENTER);
				clearIcon.setImageDrawable(clearDrawable);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				clearContainer.addView(clearIcon, layoutParams);
				layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				addView(clearContainer, layoutParams);
				clearIcon.setOnClickListener(new ClearClickListener());
				updateVisibility();
			} else if (clearContainer != null) {
				clearContainer.removeView(clearIcon);
				removeView(clearContainer);
				clearIcon = null;
				clearContainer = null;
			}
		}
	}

	final void updateIconBackground() {
		if (clearIcon != null) {
			clearIcon.setBackgroundResource(0);
			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(
					R.attr.selectableItemBackgroundBorderless, outValue, true);
			if (outValue.resourceId != -1) {
				clearIcon.setBackgroundResource(outValue.resourceId);
			}
		}
	}

	final void updateVisibility() {
		if (clearContainer != null) {
			if (editText != null) {
				if (keepVisible
						|| editText.getText().length() > 0) {
					clearContainer.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the reserved padding, so the text width
					// does not jump as the button toggles; only GONE restores the original right
					// padding.
					clearContainer.setVisibility(View.INVISIBLE);
				}
			} else {
				clearContainer.setVisibility(View.INVISIBLE);
			}
		}
		keepVisible = false;
		updatePadding();
	}

	private void updatePadding() {
		if (editText != null && clearContainer != null) {
			if (paddingRect == null) {
				paddingRect = new Rect(editText.getPaddingLeft(),
						editText.getPaddingTop(), editText.getPaddingRight(),
						editText.getPaddingBottom());
			}
			if (clearContainer.getVisibility() == View.GONE) {
				editText.setPadding(paddingRect.left, paddingRect.top,
						paddingRect.right, paddingRect.bottom);
			} else {
				editText.setPadding(paddingRect.left, paddingRect.top,
						paddingRect.right + clearContainer.getMeasuredWidth(),
						paddingRect.bottom);
			}
		}
	}

	public final void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public final void setListener(ClearListener listener) {
		this.listener = listener;
	}

	public final void setKeepVisible(boolean visible) {
		keepVisible = visible;
		updateVisibility();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		EditText editText = null;
		// Only the first EditText child is used; any later ones are ignored.
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof EditText) {
				editText = (EditText) child;
				break;
			}
		}
		if (editText != null) {
			this.editText = editText;
			if (this.editText != null) {
				this.editText.addTextChangedListener(new ClearTextWatcher());
			}
			updateVisibility();
		}
		if (clearContainer != null) {
			// The container was added in the constructor, before the inflated children, so it is
			// moved to the end of the child order to draw above the EditText.
			clearContainer.bringToFront();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int height = getMeasuredHeight();
		if (clearContainer != null) {
			ViewGroup.LayoutParams lp = clearContainer.getLayoutParams();
			if (lp != null) {
				// The width is twice the icon width capped at the layout height, but never less
				// than the icon: an icon of 48 with height 120 gives 96, and with height 40 gives
				// 48.
				lp.width = Math.max(clearIcon.getMeasuredWidth(),
						Math.min(height, clearIcon.getMeasuredWidth() << 1));
				// The container spans the full measured height, so its touch area covers the field
				// vertically.
				lp.height = height;
			}
		}
		// Recomputed after each measure because the padding depends on the container's measured
		// width.
		updatePadding();
	}

	private class ClearClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (editText != null) {
				// Setting empty text fires the watcher, which updates the button and notifies the
				// ClearListener.
				editText.setText("");
			}
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	}

	private class ClearTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Visibility and padding follow every edit, including programmatic setText calls.
			updateVisibility();
			if (listener != null) {
				listener.onEditContentChange(s);
			}
		}
	}

}
