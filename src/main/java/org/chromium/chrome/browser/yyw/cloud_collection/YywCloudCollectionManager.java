/*
 * Keeps one shared bridge to a native peer that scans a page for image resources, saves selected
 * images and reports their upload status. Java calls go to native methods with the stored handle.
 * Native answers through the @CalledByNative methods, mostly getResCallback with one call per
 * resource found. getImageList records a scan type that decides how those callbacks are routed.
 * Type 1 fills the viewer list and opens the image viewer once the requested source image arrives.
 * Type 2 fills the collection view list and notifies the registered listener. Activities and
 * contexts passed in earlier are kept so later callbacks can reach them.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.account.util.ToastUtils;
import org.chromium.chrome.browser.yyw.image_view_mode.ImageViewActivity;
import org.chromium.chrome.browser.yyw.utils.CommonsUtils;
import org.json.JSONObject;

public class YywCloudCollectionManager {
    /**
     * Created lazily by the first getInstance call, which may also come from native code.
     */
    private static YywCloudCollectionManager mInstance;

    /**
     * Handle to the native peer, passed to every native call; getImageList does nothing while it
     * is 0.
     */
    private long mNativeYywCloudCollectionManager;

    /**
     * Read only by GetWillClosedTabUrl and clearRecource, which act only when the tab id passed in
     * matches this one.
     */
    private int mWillClosedTabId;

    private String mWillClosedTabUrl;

    /**
     * Viewer scan results (type 1) in arrival order; getUrls, getUrlCache and showImagesViewer
     * read it, and an index into it is the viewer's start position.
     */
    private ArrayList<TmpResourceInfo> mArrsyResInfo = new ArrayList<TmpResourceInfo>();

    private String mSrcUrl;

    private Context mContext;

    /**
     * Last scan type: 1 routes results to the viewer list, 2 to the collection view list;
     * onGetImageUploadStatus forwards only when it is 2.
     */
    private int mGetImagesType;

    private String mLocationUrl;

    /**
     * Filled only during type 2 scans, and only while a listener is registered.
     */
    private ArrayList<TmpResourceInfo> mArrayCloudCollecionViewInfo = new ArrayList<TmpResourceInfo>();
    private CloudCllectionListener mListener;
    private Context mNewsContext;
    private static int TYPE_IMAGE = 0;
    private static int IMAGE_TYPE_UNKONWN = 0;
    private static int IMAGE_TYPE_PNG = 1;
    private static int IMAGE_TYPE_GIF = 2;
    private static int IMAGE_TYPE_JPG = 3;
    private Activity mChromeActivity;
    private Activity mCloudMainActivity;

    /**
     * The native side must be initialised before its object handle can be fetched, so these two
     * calls stay in this order.
     */
    private YywCloudCollectionManager() {
        nativeInit();
        mNativeYywCloudCollectionManager = nativeGetNativeObject();
    }

    public void launchCloudCollectActivity(Activity activity, String url,
            String source) {
        // Kept so saveImageList and onGetImageUploadStatus can reach it later; both cast it to
        // ChromeActivity.
        this.mChromeActivity = activity;
        YywCloudCollectionActivity.Launch(activity, url, source);
    }

    public void launchCloudCollectViewActivity(Activity activity, String title,
            String url, int type) {
        // Remembered so finishCloudMainActivity can close it later.
        setCloudMainActiviyt(activity);
        YywCloudCollectionImageViewActivity.launch(activity, url, title, type);
    }

    public void setCloudMainActiviyt(Activity activity) {
        this.mCloudMainActivity = activity;
    }

    public void finishCloudMainActivity() {
        if (mCloudMainActivity != null) {
            mCloudMainActivity.finish();
        }
    }

    public void getImageListForViewer(Context ctx, String pageUrl,
            String srcUrl, String locationUrl) {
        mSrcUrl = srcUrl;
        mLocationUrl = locationUrl;
        // The scan is skipped only when both URLs are empty; for example, srcUrl "" with a
        // non-empty locationUrl still scans.
        if (!(srcUrl.isEmpty() && mLocationUrl.isEmpty())) {
            // Viewer scans use no size or type filters; the 0x0 size is raised to 2x2 below.
            getImageList(ctx, pageUrl, 0, 0, "", "", 1);
        }
    }

    public void getImageList(Context ctx, String pageUrl, int minWidth,
            int minHeight, String extlimit, String sizelimit, int type) {
        // With no native peer, nothing changes, not even the stored type or context.
        if (mNativeYywCloudCollectionManager != 0) {
            mGetImagesType = type;
            mContext = ctx;
            // A collection view scan starts from an empty list.
            if (2 == type) {
                mArrayCloudCollecionViewInfo.clear();
            }
            // The floor applies only when both sizes are under 2: 0x0 becomes 2x2, but 1x100 is
            // passed on unchanged.
            if (minWidth < 2 && minHeight < 2) {
                minWidth = 2;
                minHeight = 2;
            }
            nativeGetImageList(mNativeYywCloudCollectionManager, pageUrl,
                    minWidth, minHeight, extlimit, sizelimit);
            // For viewer scans the list and listener are reset after the native request is issued;
            // the viewer list is rebuilt from later callbacks, and a listener must be set again to
            // receive them.
            if (1 == type) {
                mArrsyResInfo.clear();
                mListener = null;
            }
        }
    }

    public void ResetImageUploadStatus() {
        nativeResetImageUploadStatus(mNativeYywCloudCollectionManager);
    }

    public void clearCurCloudArrInfo() {
        mArrsyResInfo.clear();
        mArrayCloudCollecionViewInfo.clear();
    }

    /**
     * Returns null for any other tab id.
     */
    public String GetWillClosedTabUrl(int tabid) {
        if (mWillClosedTabId == tabid) {
            return mWillClosedTabUrl;
        } else {
            return null;
        }
    }

    public void clearRecource(int tabid) {
        if (mWillClosedTabId == tabid) {
            nativeClearResource(mNativeYywCloudCollectionManager,
                    mWillClosedTabUrl);
        }
    }

    public void saveImageList(String pageUrl, String urls, String tag) {
        // The save animation plays only when a launching activity was recorded.
        if (mChromeActivity != null) {
            ((ChromeActivity) mChromeActivity).showSaveImageAnimation();
        }
        // Sent with empty options and notification turned on.
        nativeSaveImageList(mNativeYywCloudCollectionManager, pageUrl, urls,
                tag, "", true);
    }

    public void GetImageUploadStatus() {
        nativeGetImageUploadStatus(mNativeYywCloudCollectionManager);
    }

    public void addAircles(Context ctx, String str) {
        // Kept so onAddAirtics can show its result toast in this context.
        mNewsContext = ctx;
        nativeAddAircles(mNativeYywCloudCollectionManager, str);
    }

    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < mArrsyResInfo.size(); i++) {
            urls.add(mArrsyResInfo.get(i).url);
        }
        return urls;
    }

    /**
     * Returns the bytes of the first entry whose url matches exactly, or null for an empty url or
     * no match. YywCollectionImageDetailFragment uses them raw or Base64-decodes them.
     */
    public byte[] getUrlCache(String url) {
        if (!url.isEmpty()) {
            for (TmpResourceInfo info : mArrsyResInfo) {
                if (info.url.equals(url)) {
                    return info.data.getBytes();
                }
            }
        }
        return null;
    }

    /**
     * Native code also calls this, so its callbacks reach the same instance Java uses.
     */
    @CalledByNative
    public static YywCloudCollectionManager getInstance() {
        if (mInstance == null) {
            mInstance = new YywCloudCollectionManager();
        }
        return mInstance;
    }

    @CalledByNative
    void updateImageCount(String url, int count) {
    }

    @CalledByNative
    void updateAudioCount(String url, int count) {
    }

    @CalledByNative
    void updateVideoCount(String url, int count) {
    }

    @CalledByNative
    void onGetImageUploadStatus(int total_count, int success_count,
            int fail_count) {
        // Forwards only after a type 2 scan and only when a launching activity is known.
        if (mGetImagesType == 2 && mChromeActivity != null) {
            ((ChromeActivity) mChromeActivity).onGetImageUploadStatus(
                    total_count, success_count, fail_count);
        }

    }

    @CalledByNative
    void getResCallback(String record_url, int result, String src_url,
            String url, long size, int img_count, String type, int width,
            int height, String hash, int data_len) {
        // Null, empty, .svg and .ico sources are dropped before any list or listener is touched.
        if (!isValidUrl(src_url)) {
            return;
        }
        final TmpResourceInfo resInfo = new TmpResourceInfo(record_url, result,
                src_url, url, size, img_count, type, width, height, hash,
                data_len, false);
        if (2 == mGetImagesType) {
            // In type 2 a result is kept only while a listener is registered.
            if (mListener != null) {
                mArrayCloudCollecionViewInfo.add(resInfo);
                mListener.onAdd(resInfo);
            }

        } else if (1 == mGetImagesType) {
            mArrsyResInfo.add(resInfo);
            // Matches on equality or containment: with mSrcUrl "a.jpg?w=1", a result url "a.jpg"
            // matches. Each matching arrival launches the viewer again.
            if (resInfo.url.equals(mSrcUrl) || mSrcUrl.contains(resInfo.url)) {
                showImagesViewer();
            } else if (resInfo.url.equals(mLocationUrl)) {
                mSrcUrl = mLocationUrl;
                showImagesViewer();
            }
            if (mListener != null) {
                mListener.onAdd(resInfo);
            }

        }

    }

    private boolean isValidUrl(String url) {
        if(url==null||url.equals("")){
            return false;}
        // Only all-lowercase or all-uppercase suffixes are checked, so ".Svg" passes.
        if(url.endsWith(".svg")||url.endsWith(".ico")||url.endsWith(".SVG")||url.endsWith(".ICO")){
            return false;
        }
        return true;
    }

    @CalledByNative
    void onAddAirtics(String responseJson) {
        // Hidden before parsing so the progress indicator closes on success, failure and parse
        // errors alike.
        CommonsUtils.hideProgress();
        try {
            JSONObject response = new JSONObject(responseJson);
            // A missing "state" counts as false and shows the server message; unparsable JSON
            // shows the generic failure toast.
            boolean state = response.optBoolean("state");
            if (state) {
                ToastUtils.show(mNewsContext, "收藏成功",
                        ToastUtils.Style.TOAST_SUCCESS);
            } else {
                String message = response.optString("message");
                ToastUtils.show(mNewsContext, message,
                        ToastUtils.Style.TOAST_FAILED);
            }
        } catch (Exception e) {
            ToastUtils.show(mNewsContext, "收藏失败",
                    ToastUtils.Style.TOAST_FAILED);
        }

    }

    public ArrayList<TmpResourceInfo> getCloudCollecionViewInfo() {
        // Returns the live list, so later callbacks change what the caller holds.
        return mArrayCloudCollecionViewInfo;
    }

    private void showImagesViewer() {
        int initPosition = 0;
        // The last exact match wins and 0 is used when none match; for example, matches at indexes
        // 1 and 3 start at 3. A result matched only by containment therefore opens at index 0.
        for (int i = 0; i < mArrsyResInfo.size(); i++) {
            if (mArrsyResInfo.get(i).url.equals(mSrcUrl)) {
                initPosition = i;
            }
        }
        // Needs the context stored by getImageList.
        if (mContext != null) {
            ImageViewActivity.launch(mContext, null, initPosition, 1);
        }
    }

    public void setCloudCollectionListener(CloudCllectionListener listener) {
        this.mListener = listener;
    }

    public CloudCllectionListener getCloudCollectionListener() {
        return mListener;
    }

    private native void nativeInit();

    private native long nativeGetNativeObject();

    private native void nativeGetImageList(long nativeYywCloudCollectionManager,
            String url, int minWidth, int minHeight, String extlimit,
            String sizelimit);

    private native void nativeResetImageUploadStatus(
            long nativeYywCloudCollectionManager);

    private native void nativeClearResource(long nativeYywCloudCollectionManager,
            String url);

    private native void nativeSaveImageList(
            long nativeYywCloudCollectionManager, String url, String img_urls,
            String url_tag, String options, boolean bNotify);

    private native void nativeGetImageUploadStatus(
            long nativeYywCloudCollectionManager);

    private native void nativeGetCloudCollectionCount(
            long nativeYywCloudCollectionManager, String url);

    private native void nativeAddAircles(
            long nativeYywCloudCollectionManager, String str);
    /**
     * Callback for each resource accepted into a list while a listener is set.
     */
    public interface CloudCllectionListener {
        public void onAdd(TmpResourceInfo info);
    }

}
