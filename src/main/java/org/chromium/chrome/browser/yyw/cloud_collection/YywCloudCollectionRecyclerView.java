/*
 * Shows items in a four-column grid RecyclerView; the layout manager and the fixed-size flag are
 * set up in the constructor.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class YywCloudCollectionRecyclerView extends RecyclerView {
    private boolean mIsInSelectMode = false;

    public YywCloudCollectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutManager(new GridLayoutManager(context, 4)); // 每行4列的网格
        this.setHasFixedSize(true); // 如果每个item的高度相同, 这个设置可以提高效率
    }

}
