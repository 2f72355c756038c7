/*
 * Settings screen for the cloud collection that picks an image type filter (all, jpg, png or gif)
 * and a minimum image size, and saves both to the "collection_setting" SharedPreferences as soon
 * as they change. initView reads the stored choices and creates the shared editor, so it must run
 * before onClick or the seek bar listener can write. initData keeps the filter the calling screen
 * was using, taken from the intent extras. When Up is pressed, those values are compared with the
 * current choices: if they are unchanged the screen just finishes, otherwise it reopens
 * YywCloudCollectionActivity with the new type, passing the size as both width and height.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.SynchronousInitializationActivity;
import org.chromium.chrome.browser.yyw.helper.CommonHelper;

/**
 * 云收藏设置类
 */
public class YywCollectionSettingActivity extends SynchronousInitializationActivity implements View.OnClickListener {

    //上个页面数据
    private String mCurTabTitle;
    private String mCurTabUrl;
    /**
     * mCompareExt, mCompareWidth and mCompareHeight hold the filter the caller was using;
     * onOptionsItemSelected compares them with the current choice.
     */
    private String mCompareExt;
    /**
     * Holds "all", "jpg", "png" or "gif"; it defaults to "all" when nothing is stored.
     */
    private String cur_tab_type;
    private int mCompareWidth;
    private int mCompareHeight;

    private CheckBox cb_all,cb_jpg,cb_png,cb_gif;
    private SeekBar seekBar;
    private TextView textView_size,textView_all,textView_jpg,textView_png,textView_gif;
    private ImageView image_line;

    /**
     * nowProgress starts at the stored step and follows the bar while it is dragged. saveProgress
     * holds the snapped step that is persisted and sent on.
     */
    int nowProgress = 0;
    int saveProgress = 0;

    //存储相关
    private SharedPreferences mSharedPreferences = null;
    /**
     * Created once in initView and reused by onClick and the seek bar listener; each apply()
     * writes the pending keys asynchronously.
     */
    SharedPreferences.Editor editor = null;

    private boolean isNightMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is read once here to pick the layout, so a later change takes effect only
        // when the activity is created again.
        isNightMode = CommonHelper.get().isNightMode();
        setContentView(isNightMode ? R.layout.yyw_cloud_collection_setting_night : R.layout.yyw_cloud_collection_setting);
        // Order matters: the toolbar is set up first, then initView loads the preferences and
        // views, then initData reads the intent extras.
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Each label branch checks its own box and clears the other three, so one label click
        // leaves exactly one box checked; a view that matches no label changes nothing but still
        // rewrites all five keys.
        if(v==textView_all) {
            cb_all.setChecked(true);
            cb_jpg.setChecked(false);
            cb_png.setChecked(false);
            cb_gif.setChecked(false);
            cur_tab_type = "all";
        }
        if(v==textView_jpg){
            cb_all.setChecked(false);
            cb_jpg.setChecked(true);
            cb_png.setChecked(false);
            cb_gif.setChecked(false);
            cur_tab_type = "jpg";
        }
        if(v==textView_png){
            cb_all.setChecked(false);
            cb_jpg.setChecked(false);
            cb_png.setChecked(true);
            cb_gif.setChecked(false);
            cur_tab_type = "png";
        }
        if(v==textView_gif){
            cb_all.setChecked(false);
            cb_jpg.setChecked(false);
            cb_png.setChecked(false);
            cb_gif.setChecked(true);
            cur_tab_type = "gif";
        }
        // Saves the four check states and the type on every click, so the screen reopens in the
        // same state.
        editor.putBoolean("cb_all",cb_all.isChecked());
        editor.putBoolean("cb_jpg",cb_jpg.isChecked());
        editor.putBoolean("cb_png",cb_png.isChecked());
        editor.putBoolean("cb_gif",cb_gif.isChecked());
        editor.putString("cur_tab_type",cur_tab_type);
        editor.apply();
    }

    private void initToolbar() {
        android.support.v7.widget.Toolbar appCompatToolBar =  (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appCompatToolBar);
        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("收藏设置");
    }

    private void initView() {
        mSharedPreferences = getSharedPreferences("collection_setting",MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        // On first launch the defaults are progress 0 (no size limit), only "all" checked, and
        // type "all".
        int storedProgress = mSharedPreferences.getInt("saveProgress", 0);
        boolean allChecked = mSharedPreferences.getBoolean("cb_all",true);
        boolean jpgChecked = mSharedPreferences.getBoolean("cb_jpg",false);
        boolean pngChecked = mSharedPreferences.getBoolean("cb_png",false);
        boolean gifChecked = mSharedPreferences.getBoolean("cb_gif",false);
        cur_tab_type = mSharedPreferences.getString("cur_tab_type","all");
        // Both progress fields start at the stored step, so pressing Up without dragging compares
        // against the stored value.
        saveProgress = storedProgress;
        nowProgress = storedProgress;

        textView_size = (TextView) findViewById(R.id.seekbar_tetview_one);

        cb_all = (CheckBox) findViewById(R.id.collection_setting_allcb);
        cb_jpg = (CheckBox) findViewById(R.id.collection_setting_jpgcb);
        cb_png = (CheckBox) findViewById(R.id.collection_setting_pngcb);
        cb_gif = (CheckBox) findViewById(R.id.collection_setting_gifcb);
        textView_all = (TextView) findViewById(R.id.collection_setting_alltv);
        textView_jpg = (TextView) findViewById(R.id.collection_setting_jpgtv);
        textView_png = (TextView) findViewById(R.id.collection_setting_pngtv);
        textView_gif = (TextView) findViewById(R.id.collection_setting_giftv);

        cb_all.setChecked(allChecked);
        cb_jpg.setChecked(jpgChecked);
        cb_png.setChecked(pngChecked);
        cb_gif.setChecked(gifChecked);

        // For a stored 400 the label reads "大于400*400"; 0 replaces this with the no-limit text.
        textView_size.setText("大于" + storedProgress + "*" +storedProgress);
        if (storedProgress == 0) {
            textView_size.setText("无限制大小");
        }

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The progress is set before the listener is attached, so this initial value fires no
        // callback.
        seekBar.setProgress(storedProgress);
        seekBar.setOnSeekBarChangeListener(seekbarChangeListener);
        image_line = (ImageView) findViewById(R.id.yyw_collection_line);
    }
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCurTabUrl = intent.getStringExtra("cur_tab_url");
            mCurTabTitle = intent.getStringExtra("cur_tab_title");
            mCompareExt = intent.getStringExtra("ext");
            mCompareWidth = intent.getIntExtra("width",0);
            mCompareHeight = intent.getIntExtra("height",0);
        }
    }
    //拖动reSeekBar时做相应的处理
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            nowProgress = seekBar.getProgress();
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        //停止拖动后调用该方法
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snaps the released value to the nearest step: 0–100 goes to 0, and each later band
            // of 200 goes to its middle (e.g. 350 is in 301–500 and becomes 400), with 901–1000
            // going to 1000. A value outside 0–1000 matches no branch, so 0 is saved and the bar
            // and label stay as they are.
            saveProgress = 0;
            if (nowProgress >= 0 && nowProgress <= 100){
                // setProgress calls onProgressChanged again, so nowProgress follows the snapped
                // value.
                seekBar.setProgress(0);
                saveProgress = 0;
                textView_size.setText("无限制大小");
            }else if (nowProgress > 100 && nowProgress <= 300){
                seekBar.setProgress(200);
                saveProgress = 200;
                textView_size.setText("大于200*200");
            }else if (nowProgress > 300 && nowProgress <= 500){
                seekBar.setProgress(400);
                saveProgress = 400;
                textView_size.setText("大于400*400");
            }else if (nowProgress > 500 && nowProgress <= 700){
                seekBar.setProgress(600);
                saveProgress = 600;
                textView_size.setText("大于600*600");
            }else if (nowProgress > 700 && nowProgress <= 900){
                seekBar.setProgress(800);
                saveProgress = 800;
                textView_size.setText("大于800*800");
            }else if (nowProgress > 900 && nowProgress <= 1000){
                seekBar.setProgress(1000);
                saveProgress = 1000;
                textView_size.setText("大于1000*1000");
            }
            // The snapped step is stored on every release, even when it is unchanged.
            editor.putInt("saveProgress", saveProgress);
            editor.apply();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home :
                // Only the type and the height are compared, because width and height are both
                // sent as saveProgress. For example, if the caller passed "jpg" and 200 and the
                // user still has jpg and 200, the screen just closes.
                if (mCompareExt.equals(cur_tab_type) && mCompareHeight == saveProgress) {
                    finish();
                } else {
                    Intent cloud_collection = new Intent(YywCollectionSettingActivity.this,YywCloudCollectionActivity.class);
                    cloud_collection.putExtra("cur_tab_url", mCurTabUrl);
                    cloud_collection.putExtra("cur_tab_title",mCurTabTitle);
                    cloud_collection.putExtra("ext",cur_tab_type);
                    cloud_collection.putExtra("width",saveProgress);
                    cloud_collection.putExtra("height", saveProgress);
                    startActivity(cloud_collection);
                    finish();
                }
                break;
            default:
                break;
        }
        // Every item, including home, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
