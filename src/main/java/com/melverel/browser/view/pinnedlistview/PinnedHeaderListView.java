/*
 * A ListView that draws a header view supplied by the adapter on top of its rows after they are
 * drawn, and that filters item clicks by adapter position. Both dispatchDraw and the click wrapper
 * reach the sectioned adapter through sectionedAdapter. That method unwraps the adapter the list
 * puts around it when header views were added, so list positions are first shifted by the header
 * count.
 */
package com.melverel.browser.view.pinnedlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section header stays pinned at the top while its rows scroll
 * under it. The adapter tells header rows from item rows; item clicks reach the pinned item
 * listener with the adapter position, header clicks reach nobody.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedSectionedHeaderAdapter extends ListAdapter {

        boolean isSectionHeader(int position);

        /**
         * The header of the section the row at position belongs to.
         */
        View getSectionHeaderView(int position, View convertView, ViewGroup parent);
    }

    public interface OnPinnedItemClickListener {

        void onItemClick(int position);
    }

    /**
     * One header view is reused across draws and passed back to the adapter as convertView, so the
     * adapter can rebind it instead of inflating a new one.
     */
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setOnPinnedItemClickListener(OnPinnedItemClickListener listener) {
        setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // List positions count added header views first: with two header views, list position
            // 5 is adapter position 3.
            int adapterPosition = position - getHeaderViewsCount();
            PinnedSectionedHeaderAdapter adapter = sectionedAdapter();
            // Added header and footer views fall outside 0 to count minus 1, and section header
            // rows are skipped, so the listener only gets item rows.
            if (adapter != null && adapterPosition >= 0 && adapterPosition < adapter.getCount()
                    && !adapter.isSectionHeader(adapterPosition)) {
                listener.onItemClick(adapterPosition);
            }
        });
    }

    /**
     * Returns null when no adapter is set or the adapter does not implement the sectioned
     * interface; callers then do nothing.
     */
    private PinnedSectionedHeaderAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so that it covers them.
        super.dispatchDraw(canvas);
        PinnedSectionedHeaderAdapter adapter = sectionedAdapter();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        pinnedHeader = adapter.getSectionHeaderView(first, pinnedHeader, this);
        // The header is measured to the list's width inside its padding and to its own natural
        // height, then laid out at the origin; the canvas translation below places it.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        if (first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1) && getChildCount() > 1) {
            // Child 1 is the row at first plus 1. With a 40 px header and that row's top at 25,
            // the offset is -15, so the pinned header slides up 15 px; once the row is 40 px or
            // more down, the offset stays 0.
            offset = Math.min(0, getChildAt(1).getTop() - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
