/*
 * Runs a paged first-launch guide: a ViewPager shows the inflated guide pages, a row of dots holds
 * one dot per page, and a separate focus dot slides along that row as the pager scrolls. The dot
 * spacing is measured once after layout, and each scroll callback then uses it to place the focus
 * dot. The start button appears only on the last page. Tapping it records in shared preferences
 * that the guide was seen and closes the screen, while Back either just closes or first marks the
 * visit through CommonHelper, depending on an intent flag.
 */
package org.chromium.chrome.browser.yyw;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.YywBaseActivity;
import org.chromium.chrome.browser.yyw.helper.CommonHelper;
import org.chromium.chrome.browser.yyw_ntp.DensityUtil;

public class YywSplashGuideActivity extends YywBaseActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public  static final  String RESULT_CLOSE_APP   = "Close App";
    private ViewPager guide_pager;  //引导页面 viewpager
    private List<View> mPageDatas; //数据源
    private TextView btn_guide_start;    //立即体验按钮
    private View view1, view2, view3, view4; //初始化view

    LinearLayout guide_container_point; //容器
    private View point_focus; //焦点小圆点

    /**
     * Pixel distance between the left edges of two neighbouring dots; it stays 0 until the first
     * layout pass, so scroll callbacks before then leave the focus dot at the left edge.
     */
    int pointSpace; //圆点间距
    /**
     * Set from the launching intent and false when the extra is absent; when true, Back closes the
     * guide without touching CommonHelper.
     */
    private boolean isFromMLaunchPagePreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        initData();
        if (this.getIntent() != null) {
            isFromMLaunchPagePreference = this.getIntent().getBooleanExtra("isFromMLaunchPagePreference", false);
        }
    }

    private void initData() {
        guide_pager = (ViewPager) findViewById(R.id.guide_pager);
        btn_guide_start = (TextView) findViewById(R.id.btn_guide_start);
        guide_container_point = (LinearLayout) findViewById(R.id.guide_container_point);
        point_focus = findViewById(R.id.point_focus);

        //计算小圆点的间距
        //获取到当前欲绘制layout
        ViewTreeObserver observer = guide_container_point.getViewTreeObserver();
        //监听layout完成之后调用
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Runs after the dots are laid out, since getLeft() is 0 before layout, and removes
            // itself so the spacing is measured only once. With 8 dp dots and an 8 dp left margin
            // on each dot after the first, the spacing is 16 dp in pixels, e.g. 32 px at density
            // 2. It reads children 0 and 1, so it needs at least two dots.
            @Override
            public void onGlobalLayout() {
                //移除监听
                guide_container_point.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //坐标轴的原点在左上角
                pointSpace = guide_container_point.getChildAt(1).getLeft() - guide_container_point.getChildAt(0).getLeft();
            }
        });

        //数据源的初始化
        mPageDatas = new ArrayList<>();
        //初始化4个view的数据
        view1 = LayoutInflater.from(this).inflate(R.layout.guide_1, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.guide_2, null);
        view3 = LayoutInflater.from(this).inflate(R.layout.guide_3, null);
        view4 = LayoutInflater.from(this).inflate(R.layout.guide_4, null);

        // Only the pages added to this list are shown and get a dot; the dot count and the
        // last-page check in onPageSelected both follow its size.
        mPageDatas.add(view1);
        mPageDatas.add(view2);
        mPageDatas.add(view4);

        //for循环为每个页面创建一个小圆点
        for (int i = 0; i < mPageDatas.size(); i++) {
            View view = new View(this);
            //设置背景
            view.setBackgroundResource(R.drawable.point);
            // 8 dp in pixels serves both as the dot size and as the gap before each dot after the
            // first.
            int dotSize = DensityUtil.dip2px(this, 8);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);

            //设置小圆点间距
            if (i != 0) {
                layoutParams.leftMargin = dotSize;
            }

            //添加到容器中
            guide_container_point.addView(view, layoutParams);
        }

        //初始化 viewpager
        guide_pager.setAdapter(new GuideAdapter(mPageDatas));
        //设置页面切换监听事件
        guide_pager.addOnPageChangeListener(this);
        //设置立即体验的点击事件
        btn_guide_start.setOnClickListener(this);

    }


    /**
     * Serves the already inflated page views directly: each view is its own key, so
     * isViewFromObject compares by identity and destroyItem only detaches the view. getCount reads
     * mPageDatas, which is the same list handed to the constructor.
     */
    class GuideAdapter extends PagerAdapter {

        public GuideAdapter(List<View> views) {

            this.views = views;
        }

        List<View> views;

        @Override
        public int getCount() {
            return mPageDatas != null ? mPageDatas.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Places the focus dot by page plus the fraction scrolled, rounding to the nearest pixel
        // by adding 0.5 before truncating. For example, pointSpace 32, position 1 and offset 0.25
        // give 8 + 32 + 0.5 = 40.5, so the margin is 40.
        int leftMargin = (int) (pointSpace * positionOffset + pointSpace * position + 0.5f);
        //重新设置 layoutparams
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) point_focus.getLayoutParams();
        params.leftMargin = leftMargin;

        point_focus.setLayoutParams(params);
    }


    @Override
    public void onPageSelected(int position) {
        // On the last page the start button fades in over 1000 ms; on other pages it is set to
        // GONE, so it takes no space.
        if (position == mPageDatas.size() - 1) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
            btn_guide_start.setVisibility(View.VISIBLE);

            btn_guide_start.setAnimation(animation);
        } else {
            btn_guide_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onClick(View v) {
        if (v == btn_guide_start) {
            clickStart();
        }
    }

    /**
     * 点击了立即体验，存储sharepreferences中的isFirst为true，并关闭该页面
     */
    private void clickStart() {
        // Writes the flag to the private isFirstOpen preferences file. apply() writes in the
        // background, so finish() does not wait for the disk.
        SharedPreferences share = this.getSharedPreferences("isFirstOpen",
                Context.MODE_PRIVATE);
        Editor edit = share.edit();
        edit.putBoolean("isFirst", true);
        edit.apply();
        finish();
    }

    @Override
    public void onBackPressed() {
        // When opened from the launch-page preference, Back only closes the guide. Otherwise it
        // marks the first visit through CommonHelper before passing Back to the base class.
        if (isFromMLaunchPagePreference) {
            YywSplashGuideActivity.this.finish();
        } else {
            CommonHelper.get().setFirstComing(true);
            super.onBackPressed();
        }
    }
}
