/*
 * Filter values come from the launching intent or the settings intent, falling back to stored
 * preferences, and are passed to the manager's image request. The grid, the save label and the
 * save action all read mImages, and selection is kept on each TmpResourceInfo, so every count is
 * recomputed from that list. The manager is told this screen is its listener on each load and
 * again on each resume, because the viewer holds that role while it is open. onAdd announces only
 * the last row of mImages, so it relies on the new entry already being at the end of that list.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.SnackbarActivity;
import org.chromium.chrome.browser.account.helper.AccountHelper;
import org.chromium.chrome.browser.account.util.ToastUtils;
import org.chromium.chrome.browser.yyw.helper.CommonHelper;

import acr.browser.lightning.account.activity.LoginActivity;

/**
 * Shows the images the manager collects from a page in a grid, with the type and size filter of
 * the settings screen. A checkbox selects an image, a tap opens it in the viewer, and save hands
 * the selected URLs to the manager.
 */
public class YywCloudCollectionActivity extends SnackbarActivity
        implements YywCloudCollectionManager.CloudCllectionListener {
    /**
     * Page URL and title of the tab, read from the intent; the title is also the source tag images
     * are saved under.
     */
    private String mCurTabUrl;
    private String mCurTabTitle;
    /**
     * Current type filter, forwarded both to the settings screen and to the manager's request.
     */
    private String mExt;
    /**
     * Size filter values; when the intent lacks them, both default to the stored saveProgress
     * value.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Filled from the manager when the activity is constructed, before onCreate; the adapter and
     * the save count read only this list.
     */
    private final ArrayList<TmpResourceInfo> mImages = YywCloudCollectionManager.getInstance().getCloudCollecionViewInfo();
    private ImageAdapter mAdapter;
    private TextView mBtnSave;

    /**
     * The source is the page's title, the tag its images are saved under.
     */
    public static void Launch(Activity activity, String url, String source) {
        Intent intent = new Intent(activity, YywCloudCollectionActivity.class);
        intent.putExtra("cur_tab_url", url);
        intent.putExtra("cur_tab_title", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyw_cloud_collection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("云收藏");
        // The adapter must exist before loadImages runs at the end of onCreate, since loading
        // notifies it.
        mAdapter = new ImageAdapter();
        ((RecyclerView) findViewById(R.id.collection_images)).setAdapter(mAdapter);
        mBtnSave = (TextView) findViewById(R.id.btn_collection);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelected();
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current tab and the whole current filter to the settings screen.
                Intent setting = new Intent(YywCloudCollectionActivity.this, YywCollectionSettingActivity.class);
                setting.putExtra("cur_tab_url", mCurTabUrl);
                setting.putExtra("cur_tab_title", mCurTabTitle);
                setting.putExtra("ext", mExt);
                setting.putExtra("width", mWidth);
                setting.putExtra("height", mHeight);
                startActivity(setting);
            }
        });
        loadImages(getIntent());
    }

    /**
     * The settings screen reopens this screen with a new filter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest filter instead of the intent that
        // first started the screen.
        setIntent(intent);
        loadImages(intent);
    }

    /**
     * The viewer takes the manager's listener while it is open; this screen takes it back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        YywCloudCollectionManager.getInstance().setCloudCollectionListener(this);
        // Rows and the save count are redrawn from the list on every return, since onAdd calls did
        // not reach this screen while another screen was the listener.
        mAdapter.notifyDataSetChanged();
        updateSaveButton();
    }

    @Override
    public void onAdd(TmpResourceInfo info) {
        // Only the last row is announced as inserted, so mImages must already hold the new entry
        // at its end when this is called.
        mAdapter.notifyItemInserted(mImages.size() - 1);
    }

    /**
     * Without filter extras the stored settings apply: type "all" and no size limit by default.
     */
    private void loadImages(Intent intent) {
        SharedPreferences settings = getSharedPreferences("collection_setting", MODE_PRIVATE);
        // One stored size value is the default for both width and height.
        int savedSize = settings.getInt("saveProgress", 0);
        mCurTabUrl = intent.getStringExtra("cur_tab_url");
        mCurTabTitle = intent.getStringExtra("cur_tab_title");
        // An intent that carries an ext extra wins over the stored type.
        mExt = intent.hasExtra("ext") ? intent.getStringExtra("ext") : settings.getString("cur_tab_type", "all");
        mWidth = intent.getIntExtra("width", savedSize);
        mHeight = intent.getIntExtra("height", savedSize);
        YywCloudCollectionManager manager = YywCloudCollectionManager.getInstance();
        manager.setCloudCollectionListener(this);
        // A null URL is sent as the empty string; the remaining arguments are fixed values.
        manager.getImageList(this, mCurTabUrl == null ? "" : mCurTabUrl, mWidth, mHeight, mExt, "", 2);
        // Redrawn right after the request so the grid shows what the list holds now; later
        // arrivals come in through onAdd.
        mAdapter.notifyDataSetChanged();
        updateSaveButton();
    }

    private void updateSaveButton() {
        int count = 0;
        for (TmpResourceInfo info : mImages) {
            if (info.isSelected()) count++;
        }
        // With none selected the label is the plain word; otherwise the count is appended in
        // parentheses, so three selected adds (3).
        mBtnSave.setText(count == 0 ? "收藏" : "收藏(" + count + ")");
    }

    private void saveSelected() {
        StringBuilder urls = new StringBuilder();
        for (TmpResourceInfo info : mImages) {
            if (info.isSelected()) {
                // Selected URLs are joined by single spaces with none leading, so a and b become
                // "a b".
                urls.append(urls.length() == 0 ? "" : " ").append(info.url);
            }
        }
        // Checks run in order: with nothing selected, a failure toast is shown. With no logged-in
        // user, the login screen opens without saving and the selections stay. Otherwise the
        // manager saves the URLs and the screen closes.
        if (urls.length() == 0) {
            ToastUtils.show(this, "请先选择图片", ToastUtils.Style.TOAST_FAILED);
        } else if (!AccountHelper.get().isLogining()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YywCloudCollectionManager.getInstance().saveImageList(mCurTabUrl, urls.toString(), mCurTabTitle);
            finish();
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.yyw_cloud_collection_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, int position) {
            final TmpResourceInfo info = mImages.get(position);
            // Entries with inline Base64 data are decoded directly; the rest load from their URL
            // through the image loader.
            if (info.data == null || info.data.isEmpty()) {
                ImageLoader.getInstance().displayImage(info.url, holder.image);
            } else {
                holder.image.setImageBitmap(CommonHelper.byteToBitmap(Base64.decode(info.data, Base64.DEFAULT)));
            }
            // Holders are recycled, so every bind resets the box from the model and rebinds both
            // listeners to this row's info.
            holder.check.setChecked(info.isSelected());
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read after the click has toggled the box, so the model takes the box's new
                    // state.
                    info.setSelected(holder.check.isChecked());
                    updateSaveButton();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the viewer opens at the row's
                    // present position rather than the one it had when bound.
                    YywCloudCollectionManager.getInstance().launchCloudCollectViewActivity(
                            YywCloudCollectionActivity.this, mCurTabTitle, mCurTabUrl, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.collection_item_image);
            check = (CheckBox) itemView.findViewById(R.id.collection_item_check);
        }
    }
}
