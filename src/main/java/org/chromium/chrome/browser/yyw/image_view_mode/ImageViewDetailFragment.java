/*
 * Shows one image page inside ImageViewActivity; the casts of getActivity() require that host.
 * onCreate sorts the source from the "url" argument: a data URL, a local path under "/storage", or
 * a remote URL whose bytes may already be in the activity's cache. It also detects GIFs by
 * extension or by the "GIF" header bytes. onCreateView binds the activity's shared buttons, shows
 * either the GIF view or the static view, and attaches PhotoViewAttacher for zooming.
 * onActivityCreated then fills the chosen view from bytes, a file path, the decoded data URL, or
 * Universal Image Loader.
 */
package org.chromium.chrome.browser.yyw.image_view_mode;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.chromium.base.Log;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.ShortcutHelper;
import org.chromium.chrome.browser.yyw.helper.CommonHelper;
import org.chromium.ui.widget.Toast;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewDetailFragment extends Fragment {
    private String mImageUrl;
    private ImageView mImageView;
    ProgressBar progressBar;
    PhotoViewAttacher mAttacher;
    TextView mBtnClose,mBtnShare,mBtnSave,mTvCurNum;
    ImageView mError;
    /**
     * Cached bytes for non-file sources; after onCreate they are either the raw GIF bytes or the
     * Base64-decoded data.
     */
    private byte[] mData;
    private GifImageView mGifImageView;
    private GifDrawable mGifDrawable;
    /**
     * These flags are set once in onCreate and decide which view and loading path the later
     * lifecycle methods use.
     */
    private boolean isFile,isGif;
    private boolean isDataUrl;

    /**
     * The URL is stored in the arguments so that it is still available when the fragment is
     * created again.
     */
    public static ImageViewDetailFragment newInstance(String url) {
        final ImageViewDetailFragment fragment = new ImageViewDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        // True when the first four characters are "data".
        isDataUrl = mImageUrl.substring(0,4).equals("data");
        String[] pathSegments = mImageUrl.split("/");
        // Splitting "/storage/x.gif" on "/" gives "", "storage" and "x.gif", so index 1 is the
        // first real segment of an absolute path.
        if(pathSegments.length>=2) {
            isFile = pathSegments[1].equals("storage");
        }

        if(isFile){
            // Takes the text after the last dot; equals() is case sensitive, so only a lowercase
            // "gif" counts.
            String[] nameParts = pathSegments[pathSegments.length-1].split("\\.");
            isGif = nameParts[nameParts.length-1].equals("gif");
        }else{
            // When nothing is cached, mData stays null and isGif false, so onActivityCreated falls
            // through to the image loader.
            mData = ((ImageViewActivity)getActivity()).getUrlCache(mImageUrl);
            isGif = isGif(mData);
            if(!isGif){
                if(mData==null) return;
                // cached data may be Base64 encoded
                mData = Base64.decode(mData, Base64.DEFAULT);
                isGif = isGif(mData);
            }
        }
    }
    private boolean isGif(byte[] data) {
        // Checks for the three header bytes 'G', 'I', 'F'; null or shorter input counts as not a
        // GIF.
        return (data != null && data.length >= 3 &&
                data[0] == 'G' && data[1] == 'I' && data[2] == 'F');
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // image_detail_fragment
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        // The buttons and counter belong to the activity's layout, not this page, so every page
        // changes the same views.
        mBtnClose = (TextView) getActivity().findViewById(R.id.btn_close);
        mBtnShare = (TextView) getActivity().findViewById(R.id.btn_share);
        mBtnSave = (TextView) getActivity().findViewById(R.id.btn_save);
        mTvCurNum = (TextView) getActivity().findViewById(R.id.tv_cur_num);
        mImageView = (ImageView) v.findViewById(R.id.image);
        mGifImageView = (GifImageView) v.findViewById(R.id.gifimageview);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        mError = (ImageView)v.findViewById(R.id.error);
        // Save and share are hidden for local files.
        mBtnSave.setVisibility(isFile?View.GONE:View.VISIBLE);
        mBtnShare.setVisibility(isFile?View.GONE:View.VISIBLE);
        mImageView.setVisibility(isGif?View.GONE:View.VISIBLE);
        mGifImageView.setVisibility(isGif?View.VISIBLE:View.GONE);
        // Night mode dims the image by drawing both views at half alpha.
        if(CommonHelper.get().isNightMode()) {
            mImageView.setAlpha(0.5f);
            mGifImageView.setAlpha(0.5f);
        }
        // The attacher wraps whichever view was made visible above.
        mAttacher = new PhotoViewAttacher(isGif?mGifImageView:mImageView);
        // PhotoView 1.2.4 tells a tap outside the photo to the view-tap listener.
        abstract class TapListener implements PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {
            public abstract void onOutsidePhotoTap();

            @Override
            public void onViewTap(View view, float x, float y) {
                onOutsidePhotoTap();
            }
        }
        TapListener tapListener = new TapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                ((ImageViewActivity)getActivity()).startShowAnimation(v,mBtnSave,mBtnShare,mBtnClose,mTvCurNum);
            }

            @Override
            public void onOutsidePhotoTap() {
                ((ImageViewActivity)getActivity()).startShowAnimation(v,mBtnSave,mBtnShare,mBtnClose,mTvCurNum);
            }
        };
        // The same object is registered as both listeners, so a tap on or around the photo runs
        // startShowAnimation.
        mAttacher.setOnPhotoTapListener(tapListener);
        mAttacher.setOnViewTapListener(tapListener);
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("stop running", "stop running");
        // GIFs are shown with GifDrawable, either from the cached bytes or, for local files, from
        // the path.
        if (isGif && !isFile) {
            try {
                mGifDrawable = new GifDrawable(mData);
                mGifImageView.setImageDrawable(mGifDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isGif && isFile) {
            try {
                mGifDrawable = new GifDrawable(mImageUrl);
                mGifImageView.setImageDrawable(mGifDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(isDataUrl){
                // For a data URL, element 1 of the split is the encoded payload after the header's
                // comma.
                String[] img = mImageUrl.split(",");
                mImageView.setImageBitmap(ShortcutHelper.decodeBitmapFromString(img[1]));
            } else if(mData!=null){
                mImageView.setImageBitmap(CommonHelper.byteToBitmap(mData));
            } else {
                if(isFile) {
                    mImageUrl = "file://" + mImageUrl;
                }
                ImageLoader.getInstance()
                        .displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Save and share stay unclickable until onLoadingComplete turns
                                // them back on.
                                progressBar.setVisibility(View.VISIBLE);
                                mBtnSave.setClickable(false);
                                mBtnShare.setClickable(false);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // The message stays null for any failure type not listed here.
                                String message = null;
                                switch (failReason.getType()) {
                                    case IO_ERROR:
                                        message = "网络异常，无法显示图片";
                                        break;
                                    case DECODING_ERROR:
                                        message = "图片无法显示";
                                        break;
                                    case NETWORK_DENIED:
                                        message = "网络有问题，无法下载";
                                        break;
                                    case OUT_OF_MEMORY:
                                        message = "图片太大无法显示";
                                        break;
                                    case UNKNOWN:
                                        message = "未知的错误";
                                        break;
                                }
                                // The activity can be gone by the time this callback runs, so the
                                // toast is shown only while the fragment is still attached.
                                if(getActivity()!=null) {
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                                progressBar.setVisibility(View.GONE);
                                mBtnSave.setVisibility(View.GONE);
                                mBtnShare.setVisibility(View.GONE);
                                mBtnClose.setVisibility(View.VISIBLE);
                                mError.setVisibility(View.VISIBLE);
                                if(view!=null && getActivity()!=null) {
                                    // Cancels any pending run of the activity's fadeout runnable
                                    // that was posted on this view.
                                    view.removeCallbacks( ((ImageViewActivity) getActivity()).fadeout );
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                progressBar.setVisibility(View.GONE);
                                mBtnSave.setClickable(true);
                                mBtnShare.setClickable(true);
                                // Refreshes the attacher's zoom state for the newly loaded bitmap.
                                mAttacher.update();
                            }
                        });
            }
        }
    }
}
