/*
 * Pages come from mUrls, which the adapter reads for its count and for each page's fragment, so
 * appending a URL and notifying the adapter is all a new page needs. With show type 1 this screen
 * registers as the manager's listener in onCreate and clears it in onDestroy, so images found
 * while it is open are appended through onAdd. fadeout and startShowAnimation share the controls'
 * visibility state. fadeout hides the visible controls and records them in mFadedControls, and
 * startShowAnimation shows the recorded ones again; an empty record means the controls are
 * showing.
 */
package org.chromium.chrome.browser.yyw.image_view_mode;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.SnackbarActivity;
import org.chromium.chrome.browser.account.util.ToastUtils;
import org.chromium.chrome.browser.yyw.cloud_collection.TmpResourceInfo;
import org.chromium.chrome.browser.yyw.cloud_collection.YywCloudCollectionManager;
import org.chromium.chrome.browser.yyw_image_cache.HackyViewPager;

/**
 * Pages through images with ImageViewDetailFragment: the given URLs, or with show type 1 the images
 * the manager collected from the page, including those that arrive while it is open. A tap on a
 * page shows the close, save and share buttons and the page counter, which fade out again.
 */
public class ImageViewActivity extends SnackbarActivity
        implements YywCloudCollectionManager.CloudCllectionListener {
    /**
     * Intent keys written by launch and read in onCreate.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_SHOW_TPYE = "show_type";
    /**
     * Milliseconds the controls stay on screen after being shown.
     */
    private static final int FADEOUT_DELAY = 3000;

    private HackyViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private ArrayList<String> mUrls;
    private int mShowType;
    private TextView mBtnClose, mBtnShare, mBtnSave, mTvCurNum;
    /**
     * Controls hidden by the last fadeout; empty means none are hidden.
     */
    private final ArrayList<View> mFadedControls = new ArrayList<View>();

    /**
     * Hides the controls that show, and keeps them so that the next tap shows them again.
     */
    public final Runnable fadeout = new Runnable() {
        @Override
        public void run() {
            // Only visible controls are recorded, so a second run in a row adds nothing and the
            // record holds no duplicates.
            for (View control : new View[] {mBtnClose, mBtnSave, mBtnShare, mTvCurNum}) {
                if (control.getVisibility() == View.VISIBLE) {
                    control.setVisibility(View.GONE);
                    mFadedControls.add(control);
                }
            }
        }
    };

    /**
     * With null URLs and show type 1, the pages are the manager's collected images.
     */
    public static void launch(Context context, ArrayList<String> urls, int index, int showType) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_SHOW_TPYE, showType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_detail_pager);
        mBtnClose = (TextView) findViewById(R.id.btn_close);
        mBtnShare = (TextView) findViewById(R.id.btn_share);
        mBtnSave = (TextView) findViewById(R.id.btn_save);
        mTvCurNum = (TextView) findViewById(R.id.tv_cur_num);
        mPager = (HackyViewPager) findViewById(R.id.pager);

        Intent intent = getIntent();
        mShowType = intent.getIntExtra(EXTRA_SHOW_TPYE, 0);
        mUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (mUrls == null) {
            // Any other show type without URLs starts with an empty list, so the pager has no
            // pages.
            mUrls = 1 == mShowType ? YywCloudCollectionManager.getInstance().getUrls() : new ArrayList<String>();
        }
        mAdapter = new ImagePagerAdapter(getFragmentManager());
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCurNum();
            }
        });
        // Applied after the adapter is set so there are pages to select; ViewPager clamps an index
        // past the end to the last page.
        mPager.setCurrentItem(intent.getIntExtra(EXTRA_IMAGE_INDEX, 0));
        // Called directly for index 0, where setCurrentItem selects no new page and onPageSelected
        // does not fire.
        updateCurNum();
        if (1 == mShowType) {
            YywCloudCollectionManager.getInstance().setCloudCollectionListener(this);
        }

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Shares the current page's URL as text, not the image bytes.
                share.putExtra(Intent.EXTRA_TEXT, mUrls.get(mPager.getCurrentItem()));
                startActivity(Intent.createChooser(share, "分享图片"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (1 == mShowType) {
            // Clears the registration made in onCreate for the same show type.
            YywCloudCollectionManager.getInstance().setCloudCollectionListener(null);
        }
    }

    @Override
    public void onAdd(TmpResourceInfo info) {
        // The new URL becomes the last page: the counter's total grows and the current page stays.
        mUrls.add(info.url);
        mAdapter.notifyDataSetChanged();
        updateCurNum();
    }

    public byte[] getUrlCache(String url) {
        return YywCloudCollectionManager.getInstance().getUrlCache(url);
    }

    /**
     * A tap while the controls show hides them at once; otherwise they fade in and are hidden again
     * after three seconds. The controls are this screen's own.
     */
    public void startShowAnimation(View page, TextView save, TextView share, TextView close, TextView curNum) {
        // A pending fade-out from an earlier tap is cancelled first, so it cannot hide controls
        // that are about to be shown.
        page.removeCallbacks(fadeout);
        if (mFadedControls.isEmpty()) {
            fadeout.run();
            return;
        }
        // A single 300 ms animation instance is shared by every control shown in this tap.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);
        for (View control : mFadedControls) {
            control.setVisibility(View.VISIBLE);
            control.startAnimation(fadeIn);
        }
        // Cleared after showing, so the record again means nothing is hidden until the next
        // fadeout.
        mFadedControls.clear();
        // FADEOUT_DELAY later, fadeout hides the controls and fills the record again.
        page.postDelayed(fadeout, FADEOUT_DELAY);
    }

    private void updateCurNum() {
        // Page numbers are one-based: on the third of five pages, the indicator string gets 3 and
        // 5.
        mTvCurNum.setText(getString(R.string.viewpager_indicator, mPager.getCurrentItem() + 1, mAdapter.getCount()));
    }

    /**
     * Writes the picture the current page shows to the app's pictures folder as a JPEG.
     */
    private void saveCurrentImage() {
        // instantiateItem returns the fragment the adapter already holds for the current page, so
        // its view is the one on screen.
        Fragment page = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
        View view = page.getView();
        Drawable drawable = null;
        if (view != null) {
            ImageView image = (ImageView) view.findViewById(R.id.image);
            ImageView gif = (ImageView) view.findViewById(R.id.gifimageview);
            // A page shows either a still image or a GIF view; whichever is visible supplies the
            // drawable.
            drawable = (image.getVisibility() == View.VISIBLE ? image : gif).getDrawable();
        }
        // A missing view, a drawable that is not a bitmap or an absent bitmap all mean nothing is
        // loaded yet, so a toast is shown and no file is written.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            ToastUtils.show(this, "图片还没有加载完成", ToastUtils.Style.TOAST_FAILED);
            return;
        }
        // Named by the current time in milliseconds, inside the app's own external pictures
        // folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on success and on failure; an IOException from
        // opening or closing shows a failure toast instead.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            ToastUtils.show(this, "图片已保存到" + file.getPath(), ToastUtils.Style.TOAST_SUCCESS);
        } catch (IOException e) {
            ToastUtils.show(this, "图片保存失败", ToastUtils.Style.TOAST_FAILED);
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows mUrls directly, so onAdd only has to notify.
            return mUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a detail fragment for the URL at that position.
            return ImageViewDetailFragment.newInstance(mUrls.get(position));
        }
    }
}
