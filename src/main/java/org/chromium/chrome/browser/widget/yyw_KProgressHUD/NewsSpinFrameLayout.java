/*
 * Loops a loading animation over images inflated from R.layout.yyw_news_tip_bg. While attached, a
 * runnable polls every mInterval ms and restarts the halo, left, mid and right animations once all
 * four playing flags are false. Each start method sets its flag and keeps a reference to its final
 * animation, and onAnimationEnd clears the matching flag. Detaching ends the polling and resets
 * the flags.
 */
package org.chromium.chrome.browser.widget.yyw_KProgressHUD;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.chromium.chrome.R;

public class NewsSpinFrameLayout extends RelativeLayout implements Animation.AnimationListener
{

    private ImageView mImageHalo;
    private ImageView mCenterImage;
    private ImageView mImageLeft;
    private ImageView mImageMid;
    private ImageView mImageRight;

    /**
     * These are the final animations of each sequence, and they are recreated on every restart;
     * onAnimationEnd matches against them by reference.
     */
    private Animation mHaloLastAnimation;
    private Animation mLeftLastAnimation;
    private Animation mMidLastAnimation;
    private Animation mRightLastAnimation;

    /**
     * Each flag is set by its start method and cleared when its tracked animation ends or on
     * detach; shouldRestartAnimat needs all four false.
     */
    private boolean mScalePlaying;
    private boolean mLeftPlaying;
    private boolean mMidPlaying;
    private boolean mRightPlaying;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; the runnable checks it before
     * posting itself again.
     */
    boolean mNeedToUpdateView;
    int mInterval;
    private Runnable mUpdateViewRunnable;

    public NewsSpinFrameLayout(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        View rootView = inflate(getContext(), R.layout.yyw_news_tip_bg, this);
        mImageHalo  = (ImageView) rootView.findViewById(R.id.iv_halo);
        mCenterImage = (ImageView) rootView.findViewById(R.id.iv_center);
        mImageLeft  = (ImageView) rootView.findViewById(R.id.iv_left);
        mImageMid   = (ImageView) rootView.findViewById(R.id.iv_mid);
        mImageRight = (ImageView) rootView.findViewById(R.id.iv_right);

        mInterval = 100;
        // Polls every mInterval ms while attached and restarts all animations once they have all finished.
        mUpdateViewRunnable = new Runnable() {

            @Override
            public void run() {
                // The first run after attach always restarts, because the flags start false and
                // detach also resets them.
                if (shouldRestartAnimat())
                {
                    startAllAnimat();
                }
                if (mNeedToUpdateView)
                    postDelayed(this, mInterval);
            }
        };
    }

    final boolean shouldRestartAnimat()
    {
        return (!mScalePlaying && !mLeftPlaying && !mMidPlaying && !mRightPlaying);
    }

    /**
     * Resetting all flags before the four start calls leaves each one true only once its animation
     * has actually been started.
     */
    final void startAllAnimat()
    {
        mScalePlaying = false;
        mLeftPlaying = false;
        mMidPlaying = false;
        mRightPlaying = false;

        startHaloAnimat();
        StartLeftImageAnimat();
        StartMidImageAnimat();
        StartRightImageAnimat();
    }

    /**
     * The halo timeline covers 0 to 1000 ms: a fade over 200 ms, a scale from 1.3 to 1.15 ending
     * at 700 ms, and a final scale to 1 ending at 200 + 500 + 300 = 1000 ms.
     */
    private void startHaloAnimat()
    {
        Animation fade_animat = new AlphaAnimation(0, 1.0f);
        fade_animat.setDuration(200);
        Animation scale_animat = new ScaleAnimation(1.3f, 1.15f, 1.3f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale_animat.setDuration(500);
        scale_animat.setStartOffset(200);

        mHaloLastAnimation = new ScaleAnimation(1.15f, 1f, 1.15f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mHaloLastAnimation.setDuration(300);
        mHaloLastAnimation.setStartOffset(700);
        mHaloLastAnimation.setAnimationListener(this);

        // Passing true makes the fade and scales share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fade_animat);
        set.addAnimation(scale_animat);
        set.addAnimation(mHaloLastAnimation);

        mImageHalo.startAnimation(set);

        mScalePlaying = true;
    }

    /**
     * The left sequence ends last, at 400 ms offset + 800 ms = 1200 ms, so it sets the length of
     * each cycle.
     */
    private void StartLeftImageAnimat()
    {
        Animation fade_animat = new AlphaAnimation(0, 1.0f);
        fade_animat.setDuration(400);
        mLeftLastAnimation = new TranslateAnimation(0, Helper.dpToPixel(105, getContext()),
                0.1f, Helper.dpToPixel(81, getContext()));
        mLeftLastAnimation.setDuration(800);
        mLeftLastAnimation.setAnimationListener(this);
        mLeftLastAnimation.setStartOffset(400);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fade_animat);
        set.addAnimation(mLeftLastAnimation);

        mImageLeft.startAnimation(set);
        mLeftPlaying = true;
    }

    /**
     * Fades in over 200 ms, then translates from 200 to 800 ms; only the translation reports its
     * end.
     */
    private void StartMidImageAnimat()
    {
        Animation fade_animat = new AlphaAnimation(0, 1.0f);
        fade_animat.setDuration(200);
        mMidLastAnimation = new TranslateAnimation(0.1f, Helper.dpToPixel(30, getContext()), 0.1f, Helper.dpToPixel(80, getContext()));
        mMidLastAnimation.setDuration(600);
        mMidLastAnimation.setStartOffset(200);
        mMidLastAnimation.setAnimationListener(this);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fade_animat);
        set.addAnimation(mMidLastAnimation);

        mImageMid.startAnimation(set);
        mMidPlaying = true;
    }

    /**
     * The right image runs one 500 ms translation with no fade, so it is always the first tracked
     * animation to end.
     */
    private void StartRightImageAnimat()
    {
        mRightLastAnimation = new TranslateAnimation(0.1f, Helper.dpToPixel(-42, getContext()), 0.1f, Helper.dpToPixel(40, getContext()));
        mRightLastAnimation.setDuration(500);
        mRightLastAnimation.setAnimationListener(this);
        mImageRight.startAnimation(mRightLastAnimation);
        mRightPlaying = true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        mNeedToUpdateView = true;
        post(mUpdateViewRunnable);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Without this, a pending run would keep reposting after detach; clearing the flags lets a
        // later attach restart at once.
        mNeedToUpdateView = false;

        mScalePlaying = false;
        mLeftPlaying = false;
        mMidPlaying = false;
        mRightPlaying = false;

        super.onDetachedFromWindow();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The fades and the halo's first scale have no listener, so only these four comparisons
        // can clear a flag.
        if (animation == mHaloLastAnimation)
            mScalePlaying = false;
        else if (animation == mLeftLastAnimation)
            mLeftPlaying = false;
        else if (animation == mMidLastAnimation)
            mMidPlaying = false;
        else if (animation == mRightLastAnimation)
            mRightPlaying = false;
    }
}
