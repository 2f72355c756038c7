/*
 * Draws an index column of letters, centred vertically in cells one twenty-eighth of the view
 * height each, and turns touches into letter selections. The view's size sets the cell height and
 * top offset in updateLayout, and onDraw copies the cell height used for hit-testing.
 * dispatchTouchEvent then maps the touch y to a letter, highlighting it and calling showLetter
 * while pressed, and hideLetter on release or cancel.
 */
package com.melverel.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melverel.fastbrowser.R;

import java.util.List;

public class RightCharacterListView extends View {
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };
	private float cellHeight;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private boolean pressed = false;

	private ItemSelectListener listener;
	private int selectedColor;
	private int textColor;

	public RightCharacterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RightCharacterListView(Context context) {
		this(context, null);
	}

	public RightCharacterListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedValue tv = new TypedValue();
		// Normal letters take the theme's colorPrimary, and the selected one takes
		// colorPrimaryDark.
		getContext().getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
		textColor = getContext().getResources()
				.getColor(tv.resourceId);

		getContext().getTheme().resolveAttribute(R.attr.colorPrimaryDark, tv, true);
		selectedColor = getContext().getResources()
				.getColor(tv.resourceId);

		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero heights and repeated sizes are skipped, so the layout keeps its last valid values.
		if (h > 0 && h != viewHeight) {
			viewHeight = h;
			updateLayout(maxCount);
		}
	}

	private float listHeight;

	private float viewHeight;

	private float topOffset;

	Matrix matrix = new Matrix();

	/**
	 * Number of cells the height is split into, however many letters there are.
	 */
	private int maxCount = 28;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			canvas.drawColor(Color.TRANSPARENT);
		}

		int width = getWidth();
		// The cell height is copied here, so touch hit-testing uses the value from the most recent
		// draw.
		itemHeight = cellHeight;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(textColor);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(selectedColor);
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = topOffset + itemHeight * i + itemHeight / 2;
			totalY += yPos;
			canvas.drawText(letters[i], xPos, yPos, paint);
			paint.reset();// 重置画笔
		}


	}

	private float totalY = 0;

	private float itemHeight;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		float y = event.getY() - topOffset;// 点击y坐标
		final int oldSelected = selectedIndex;
		final ItemSelectListener selectListener = listener;
		// E.g. a view height of 560 gives cells of 20 and a top offset of 10 for 27 letters, so a
		// raw y of 75 becomes 65, and 65 / 20 truncates to 3, letter D.
		final int index = (int) (y / itemHeight);// 点击位置对应的字母索引
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			if (oldSelected != index) {
				// Selection only changes while a listener is set; without one, touches are
				// consumed but nothing is highlighted.
				if (selectListener != null) {
					if (index >= 0 && index < letters.length) {
						selectListener.showLetter(letters[index]);
						selectedIndex = index;
						invalidate();
					}
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelected != index) {
				if (selectListener != null) {
					if (index >= 0 && index < letters.length) {
						selectListener.showLetter(letters[index]);
						selectedIndex = index;
						invalidate();
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			// Lifting or cancelling always clears the highlight and notifies hideLetter.
			selectedIndex = -1;
			if (selectListener != null) {
				selectListener.hideLetter();
			}
			invalidate();
			break;
		default:
			break;
		}
		// super is never called, so onTouchEvent and any OnTouchListener are skipped, and
		// returning true keeps the whole gesture here.
		return true;
	}

	/**
	 * Clears the highlight without calling hideLetter.
	 */
	public final void reset() {
		pressed = false;
		selectedIndex = -1;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public final void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public final void setLetters(List letters) {
		int count = letters != null ? letters.size() : 0;
		this.letters = new String[count];
		for (int i = 0; i < count; i++) {
			// Each element must be a String; a null list gives no letters.
			String s = (String) letters.get(i);
			this.letters[i] = s.toUpperCase();
		}
		updateLayout(maxCount);
		invalidate();
	}

	private void updateLayout(int max) {
		maxCount = max;
		if (maxCount <= 0)
			throw new RuntimeException("max count must > 0");
		if (viewHeight > 0) {
			// More letters than maxCount make listHeight exceed the view height, giving a negative
			// topOffset.
			cellHeight = viewHeight / maxCount;
			listHeight = cellHeight * letters.length;
			topOffset = (viewHeight - listHeight) / 2.0f;
		}
	}

}
