package com.melverel.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An edit text that shows a prefix (such as a country code, "+86 ") before its text. The prefix
 * is drawn only: it is no part of getText().
 */
public class PrefixedEditText extends XMultiSizeEditText {

    public interface InputListener {

        /**
         * Delete was pressed with the cursor at the start of the text.
         */
        void onDeleteAtStart();
    }

    private String prefix;
    private InputListener inputListener;

    public PrefixedEditText(Context context) {
        super(context);
    }

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
        requestLayout();
        invalidate();
    }

    public final void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        return prefix == null ? padding : padding + (int) Math.ceil(getPaint().measureText(prefix));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prefix != null) {
            getPaint().setColor(getCurrentTextColor());
            canvas.drawText(prefix, super.getCompoundPaddingLeft() + getScrollX(), getLineBounds(0, null), getPaint());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == 0 && getSelectionEnd() == 0
                && inputListener != null) {
            inputListener.onDeleteAtStart();
        }
        return super.onKeyDown(keyCode, event);
    }
}
