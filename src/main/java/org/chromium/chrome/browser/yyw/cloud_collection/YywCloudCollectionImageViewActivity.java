/*
 * Shows the resources listed by YywCloudCollectionManager as a swipeable image pager, with one
 * fragment per URL, a page counter, a selection checkbox per image and a save button. The URL list
 * is built in the same order as the manager's info list, so a pager position indexes both lists.
 * While the screen is open it is the manager's listener, and onAdd appends newly reported URLs to
 * the pager. Saving needs a network connection and a logged-in account. It then resets the upload
 * counters, passes the selected URLs to the manager as one space-separated string, and closes both
 * this screen and the collection main screen.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import org.chromium.base.Log;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.SnackbarActivity;
import org.chromium.chrome.browser.account.helper.AccountHelper;
import org.chromium.chrome.browser.account.util.NetworkUtil;
import org.chromium.chrome.browser.account.util.ToastUtils;
import org.chromium.chrome.browser.yyw_image_cache.HackyViewPager;

import acr.browser.lightning.account.activity.LoginActivity;

public class YywCloudCollectionImageViewActivity extends SnackbarActivity
        implements YywCloudCollectionManager.CloudCllectionListener {
    private static final String          STATE_POSITION                  = "STATE_POSITION";
    public static final String           EXTRA_IMAGE_URLS                = "image_urls";
    public static final String           EXTRA_IMAGE_INDEX               = "image_index";
    public static final String           EXTRA_SHOW_TPYE                 = "show_type";
    public static final String           EXTRA_PAGE_SCREEN               = "page_screen";
    public static final String           IMAGE_POSITION                  = "image_position";
    public static final String           CUR_TAB_URL                     = "cur_tab_url";
    public static final String           CUR_TAB_TITLE                   = "cur_tab_title";
    
    public static final int              UPLOAD_INTERVAL_TIME                = 0x47E;
    public static final int              UPLOAD_FINISH_TIMER                 = 0x47F;
    
    private HackyViewPager               mPager;
    private ImagePagerAdapter            mAdapter;
    private int                         mType;
    private boolean                  mPagScreen             = false;
    private ArrayList<String>        mUrls                = null;
    private int                           pagerPosition;
    
    private TextView                 mBtnClose;
    private CheckBox                 mCheckBox;
    private TextView                 mTvCurNum;
    private TextView                     mBtncollection;
    private YywCollectionImageDetailFragment  mFragment;
    /**
     * Static, so it outlives any one instance; onDestroy sets it back to null.
     */
    public static  byte[]                       mData   = null;
    /**
     * Replaced in onCreate by the manager's list, so the selection flags set here are set on that
     * list's objects.
     */
    ArrayList<TmpResourceInfo>           mArrsyResInfo = new ArrayList<TmpResourceInfo>(); 
    private TextView indicator;
    private PageChangeListener   mPagechangeListener                = null;


    private int                 mTotalCount                 = 0;
    private int                 mSuccessCount               = 0;
    private int                 mFailedCount                = 0;
    
    String                     mCurTabUrl;
    String                     mCurTabTitle;
    /**
     * Set once a save has been handed to the manager and the screen is finishing.
     */
    boolean    mFinishedForSave                         = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mData = null;
        // The manager listener is cleared while it is still this screen; the grid below takes it
        // back when it resumes.
        if (YywCloudCollectionManager.getInstance().getCloudCollectionListener() == this) {
            YywCloudCollectionManager.getInstance().setCloudCollectionListener(null);
        }
    }

    @Override
    public void onAdd(TmpResourceInfo tmpResourceInfo){
        // The adapter exists before this can be called, because onCreate registers the listener
        // only after building the adapter.
        mAdapter.Add(tmpResourceInfo.url);
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yyw_collection_image_detail_pager);
        
        mBtnClose = (TextView) findViewById(R.id.btn_close);
        mCheckBox = (CheckBox) findViewById(android.R.id.checkbox) ;
        mBtncollection= (TextView) findViewById(R.id.btn_collection);
        mTvCurNum = (TextView) findViewById(R.id.tv_cur_num);
        mUrls = new ArrayList<String>();
        mArrsyResInfo = YywCloudCollectionManager.getInstance().getCloudCollecionViewInfo();
        // Built in the manager's order so that pager position i shows the URL of info item i; the
        // checkbox and the fallback in getSelUrlListStr rely on this.
        for (int i = 0; i < mArrsyResInfo.size(); i++) {
            mUrls.add(mArrsyResInfo.get(i).getUrl());
        }
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive, so several detail
        // fragments exist at once.
        mPager.setOffscreenPageLimit(3);
        mAdapter = new ImagePagerAdapter(getFragmentManager(), mUrls);
        mPagechangeListener = new PageChangeListener();
        // This is called before setAdapter and before indicator is looked up. The adapter null
        // check in onPageSelected therefore skips the indicator, and only the checkbox for item 0
        // is set up.
        mPagechangeListener.onPageSelected(0);
        mPager.setAdapter(mAdapter);
        
        indicator = (TextView) findViewById(R.id.indicator);
        mPager.addOnPageChangeListener(mPagechangeListener);
        // A restored position is applied first, but the intent position set below overrides it,
        // because that extra defaults to 0 and is applied unconditionally.
        if (bundle != null) {
            pagerPosition = bundle.getInt(STATE_POSITION);
            mPager.setCurrentItem(pagerPosition);
        }
        
        Intent intent = getIntent();
        mCurTabUrl = intent.getStringExtra(CUR_TAB_URL);
        mCurTabTitle = intent.getStringExtra(CUR_TAB_TITLE);
        pagerPosition = intent.getIntExtra(IMAGE_POSITION, 0);
        mPager.setCurrentItem(pagerPosition);
        updataCurNumUI();
        countSelectItem();
        // Registered last, after the adapter and pager are ready to take added URLs.
        YywCloudCollectionManager.getInstance().setCloudCollectionListener(this);

        mBtnClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }});
        
        mBtncollection.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnected(YywCloudCollectionImageViewActivity.this)) {
                    ToastUtils.show(YywCloudCollectionImageViewActivity.this, "网络异常，请稍后再试", ToastUtils.Style.TOAST_FAILED);
                    return;
                }

                if (AccountHelper.get().isLogining()) {
                    YywCloudCollectionImageViewActivity.this.resetImageUploadStatue();
                    // Without both the tab URL and the title nothing is saved and the screen stays
                    // open; otherwise both this screen and the collection main screen are
                    // finished.
                    if (mCurTabUrl != null && mCurTabTitle != null) {
                        YywCloudCollectionManager.getInstance().saveImageList(mCurTabUrl, getSelUrlListStr(), mCurTabTitle);
                        finish();
                        YywCloudCollectionManager.getInstance().finishCloudMainActivity();
                        mFinishedForSave = true;
                    }
                } else {
                    // When not logged in, this only opens the login screen; the screen and its
                    // selection stay, so save can be tapped again.
                    startActivity(new Intent(YywCloudCollectionImageViewActivity.this, LoginActivity.class));
                }
            }});
    }
    
    /**
     * Counts the selected items and sets the save label: plain text when none are selected,
     * otherwise the count in brackets, e.g. 2 selected out of 5 gives 收藏(2).
     */
    public int countSelectItem(){
        // 统计选中的内容条数
        int SelNum = 0;
        for (int j = 0; j < mArrsyResInfo.size(); j++) {
            if (mArrsyResInfo.get(j).isSelected()) {
                SelNum++;
            }
        }
        if (SelNum == 0) {
            mBtncollection.setText("收藏");
        } else if (SelNum < mArrsyResInfo.size()) {
            mBtncollection.setText("收藏(" + SelNum + ")");
        } else {
            mBtncollection.setText("收藏(" + SelNum + ")");
        }
        return SelNum;
    }

    private void updataCurNumUI() {
        // Shows a 1-based position over the total, e.g. item index 2 of 7 pages gives 3/7. Reading
        // the count from the adapter includes URLs added through onAdd.
        mTvCurNum.setText(String.format("%d/%d", mPager.getCurrentItem()+1, mPager.getAdapter().getCount()));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the current page under STATE_POSITION for onCreate to read back.
        bundle.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * A state adapter builds a fresh detail fragment per position on demand and may drop pages
     * that move out of range. mFragment ends up as whichever fragment was built last, not
     * necessarily the visible one.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> urlList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            urlList = urls;
        }
        

        /**
         * urlList is the list passed in, so adding here also grows mUrls.
         */
        public void Add(String url) {
            urlList.add(url);
            // The counter is refreshed before notifyDataSetChanged; that works because getCount
            // reads the list size directly.
            updataCurNumUI();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return urlList == null ? 0 : urlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = urlList.get(position);
            mFragment = YywCollectionImageDetailFragment.newInstance(url);          
            return mFragment;
        }

    }

     class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            
            // The counter label is refreshed only when the pager is settling.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                Log.e("IsUrlAdded", "onPageScrollStateChanged------>0");
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                Log.e("IsUrlAdded", "onPageScrollStateChanged------>1");
            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {                
                updataCurNumUI();               
                Log.e("IsUrlAdded", "onPageScrollStateChanged------>2");
            }           
        }

        @Override
        public void onPageSelected(final int pos) {
            if (mPager.getAdapter() != null) {
                CharSequence text = getString(R.string.viewpager_indicator, pos + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }
     
            if(mArrsyResInfo.size()>0){
                // pos indexes the info list directly, matching the order in which mUrls was built.
                boolean selected = mArrsyResInfo.get(pos).isSelected();
                if(selected){
                    mCheckBox.setChecked(true);
                }else{
                    mCheckBox.setChecked(false);
                }
                // The listener is replaced on each page selection and captures pos, so a tap
                // toggles the item of the most recently selected page and then refreshes the save
                // label.
                mCheckBox.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(mArrsyResInfo.get(pos).isSelected()){
                            mArrsyResInfo.get(pos).setSelected(false);
                        }else{
                            mArrsyResInfo.get(pos).setSelected(true);
                        }   
                        countSelectItem();
                    }});
            }
        }
    }
      
    //重置图片上传状态
    final void resetImageUploadStatue(){
        this.mTotalCount=0;
        this.mSuccessCount=0;
        this.mFailedCount=0;
        // Also clears the manager's upload status, so each save starts from zero counts.
        YywCloudCollectionManager.getInstance().ResetImageUploadStatus();
    }
    
    final String getSelUrlListStr(){
        String UrlListStr = "";
        for (int j = 0; j < mArrsyResInfo.size(); j++) {
            TmpResourceInfo itemData = mArrsyResInfo.get(j);
            // Joins the selected URLs with single spaces, adding a space after each one except the
            // last entry of the whole list; e.g. A and C selected out of A, B, C gives "A C".
            if (itemData.selected) {
                UrlListStr += itemData.url;
                if (j != mArrsyResInfo.size() - 1) {
                    UrlListStr += " ";
                }
            }
        }
        // With nothing selected, the URL of the page being viewed is saved instead.
        if (UrlListStr.equals("")) {
            int pos = mPager.getCurrentItem();
            UrlListStr = mArrsyResInfo.get(pos).url;
        }
        return UrlListStr;
    }

    @Override
    protected boolean shouldCloseWhenRestore() {
        return true;
    }


    public byte[] getUrlCache(String url){
        if(!url.isEmpty()){
             if (0 == mArrsyResInfo.size())
                 return null;
            for (TmpResourceInfo res:mArrsyResInfo) {
                if(res.url.equals(url)){
                    // Returns the data string of the first entry with a matching URL, encoded with
                    // the platform default charset; an empty URL or an empty list gives null.
                    return res.data.getBytes();
                }
            }
        }
        return null;
    }

    public static void launch(Context context, String url ,String title, int position) {
        Intent intent = new Intent(context, YywCloudCollectionImageViewActivity.class);
        // NEW_TASK lets this start from a context that is not an activity; onCreate reads the
        // three extras back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CUR_TAB_URL, url);
        intent.putExtra(CUR_TAB_TITLE, title);
        intent.putExtra(IMAGE_POSITION, position);      
        context.startActivity(intent);
    }
}
