/*
 * Shows one image full screen inside YywCloudCollectionImageViewActivity. onCreate sorts the URL
 * into a data URL, a local storage path or another URL. For a non-file URL it also fetches cached
 * bytes from the host and sniffs them for GIF. onCreateView shows either the GIF view or the
 * static image view and wraps the visible one in a zoom attacher. onActivityCreated fills that
 * view from memory, the data URL, the file or an ImageLoader download. During a download it
 * disables the host's close, collect and checkbox controls and re-enables them when loading ends.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class YywCollectionImageDetailFragment extends Fragment {
    private String mImageUrl;
    TextView mBtnClose;
    TextView mBtnCollection;
    CheckBox mCheckBox;
    private ImageView mImageView;
    ProgressBar progressBar;
    private byte[] mData;
    private boolean isDataUrl;
    private boolean isFile;
    private GifImageView mGifImageView;
    private GifDrawable mGifDrawable;
    private boolean isGif;
    PhotoViewAttacher mAttacher;

    /**
     * The URL goes into the arguments bundle so it survives fragment recreation.
     */
    public static YywCollectionImageDetailFragment newInstance(String imageUrl) {
        final YywCollectionImageDetailFragment fragment = new YywCollectionImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url")
                : null;
        // A URL is treated as a data URL by its first four characters alone.
        isDataUrl = mImageUrl.substring(0, 4).equals("data");
        String[] pathSegments = mImageUrl.split("/");
        if (pathSegments.length >= 2) {
            isFile = pathSegments[1].equals("storage");
        }
        if (isFile) {
            // The extension after the last dot is compared case-sensitively, so "a.GIF" is not
            // treated as a GIF.
            String[] nameParts = pathSegments[pathSegments.length - 1].split("\\.");
            isGif = nameParts[nameParts.length - 1].equals("gif");
        } else {
            // Cached bytes are first checked as they are, then Base64-decoded and checked again.
            // mData ends up as raw GIF bytes or decoded bytes. With no cache entry, mData stays
            // null and loading falls through to later branches.
            byte[] data = ((YywCloudCollectionImageViewActivity) getActivity())
                    .getUrlCache(mImageUrl);
            isGif = isGif(data);
            if (!isGif) {
                if (data == null) {
                    return;
                }
                data = Base64.decode(data, Base64.DEFAULT);
                isGif = isGif(data);
            }
            mData = data;
        }
    }

    /**
     * Compares the first three bytes with a fixed signature; null or fewer than three bytes gives
     * false.
     */
    private boolean isGif(byte[] data) {
        return (data != null && data.length >= 3 && (data[0] == 71
                && data[1] == 73 && data[2] == 70));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment,
                container, false);
        // These controls belong to the host activity's layout, not this fragment's, so every page
        // toggles the same buttons.
        mBtnClose = (TextView) getActivity().findViewById(R.id.btn_close);
        mBtnCollection = (TextView) getActivity().findViewById(
                R.id.btn_collection);
        mCheckBox = (CheckBox) getActivity().findViewById(
                android.R.id.checkbox);
        mImageView = (ImageView) v.findViewById(R.id.image);
        mGifImageView = (GifImageView) v.findViewById(R.id.gifimageview);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        // Local files get no selection checkbox.
        mCheckBox.setVisibility(isFile ? View.GONE : View.VISIBLE);
        mImageView.setVisibility(isGif ? View.GONE : View.VISIBLE);
        mGifImageView.setVisibility(isGif ? View.VISIBLE : View.GONE);
        if (CommonHelper.get().isNightMode()) {
            mImageView.setAlpha(0.5f);
            mGifImageView.setAlpha(0.5f);
        }

        // The attacher wraps whichever view is visible; it is updated after an asynchronous load
        // finishes.
        mAttacher = new PhotoViewAttacher(isGif ? mGifImageView : mImageView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("stop running", "stop running");
        // Order matters: in-memory GIF, GIF file path, data URL, cached bytes, then a download or
        // file load through ImageLoader.
        if (isGif && !isFile) {
            try {
                // On failure the stack trace is printed and the GIF view stays empty.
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
        } else if (isDataUrl) {
            // The payload is the text after the first comma: "data:image/png;base64,AAAA" yields
            // "AAAA".
            String[] data = mImageUrl.split(",");
            mImageView.setImageBitmap(ShortcutHelper.decodeBitmapFromString(data[1]));
        } else if (mData != null) {
            mImageView.setImageBitmap(CommonHelper.byteToBitmap(mData));
        } else {
            if (isFile) {
                mImageUrl = "file://" + mImageUrl;
            }
            ImageLoader.getInstance().displayImage(mImageUrl, mImageView,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Selecting and collecting are blocked while loading;
                            // onLoadingComplete re-enables them.
                            progressBar.setVisibility(View.VISIBLE);
                            mCheckBox.setClickable(false);
                            mBtnCollection.setClickable(false);

                        }

                        @Override
                        public void onLoadingFailed(
                                String imageUri,
                                View view,
                                FailReason failReason) {
                            String msg = null;
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    // 图片显示的时候的保存的文件损坏，重新下载图片
                                    msg = "网络异常，无法显示图片";
                                    break;
                                case DECODING_ERROR:
                                    msg = "图片无法显示";

                                    // 图片显示的时候bitmap解码出错
                                    break;
                                case NETWORK_DENIED:
                                    // 下载时被拒绝
                                    msg = "网络有问题，无法下载";
                                    break;
                                case OUT_OF_MEMORY:
                                    // 图片太大了，内存占不够
                                    msg = "图片太大无法显示";
                                    break;
                                case UNKNOWN:
                                    msg = "未知的错误";
                                    break;
                            }
                            // The fragment may already be detached when the callback fires.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                            // After a failure, only the close button stays visible.
                            progressBar.setVisibility(View.GONE);
                            mCheckBox.setVisibility(View.GONE);
                            mBtnCollection.setVisibility(View.GONE);
                            mBtnClose.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                            mCheckBox.setClickable(true);
                            mBtnCollection.setClickable(true);
                            // Refreshes the zoom attacher for the newly loaded bitmap's size.
                            mAttacher.update();
                        }
                    });
        }
    }
}
