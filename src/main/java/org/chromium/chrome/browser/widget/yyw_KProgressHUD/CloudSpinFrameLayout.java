/*
 * Runs a looping loading animation over images inflated from R.layout.yyw_cloud_tip_bg into this
 * RelativeLayout. Attaching starts a runnable that checks every mInterval ms whether the halo,
 * left, mid and right animations have all ended, and if so starts all four again. Each start
 * method sets its playing flag and remembers its last animation, and onAnimationEnd clears the
 * flag whose remembered animation ended. Detaching stops the runnable from reposting and clears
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

public class CloudSpinFrameLayout extends RelativeLayout implements Animation.AnimationListener {

    private ImageView mImageHalo;
    private ImageView mCenterImage;
    private ImageView mImageLeft;
    private ImageView mImageMid;
    private ImageView mImageRight;

    /**
     * onAnimationEnd compares against these by identity, and they are replaced on every restart,
     * so an end event from an older instance matches none of them.
     */
    private Animation mHaloLastAnimation;
    private Animation mLeftLastAnimation;
    private Animation mMidLastAnimation;
    private Animation mRightLastAnimation;

    /**
     * Each flag is true from its start method until its tracked animation ends, and all four must
     * be false before a new cycle begins.
     */
    private boolean mScalePlaying = false;
    private boolean mLeftPlaying = false;
    private boolean mMidPlaying = false;
    private boolean mRightPlaying = false;

    /**
     * The polling runnable reposts itself only while this is true, which is between attach and
     * detach.
     */
    boolean mNeedToUpdateView;
    int mInterval;
    private Runnable mUpdateViewRunnable;

    public CloudSpinFrameLayout(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        View rootView = inflate(getContext(), R.layout.yyw_cloud_tip_bg, this);
        mImageHalo = (ImageView) rootView.findViewById(R.id.iv_halo);
        mCenterImage = (ImageView) rootView.findViewById(R.id.iv_center);
        mImageLeft = (ImageView) rootView.findViewById(R.id.iv_left);
        mImageMid = (ImageView) rootView.findViewById(R.id.iv_mid);
        mImageRight = (ImageView) rootView.findViewById(R.id.iv_right);

        mInterval = 100;
        // Polls every mInterval ms while attached and restarts all animations once they have all finished.
        mUpdateViewRunnable = new Runnable() {

            @Override
            public void run() {
                // By the timings below, the left translation ends last, at 400 + 800 = 1200 ms, so
                // a cycle lasts about 1200 ms plus up to one 100 ms poll.
                if (shouldRestartAnimat())
                    startAllAnimat();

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
     * The flags are cleared first and each start method then sets its own flag back to true, so
     * all four stay true until the new animations end.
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
     * Fades in over 0 to 200 ms, scales from 1.3 to 1.15 over 200 to 700 ms, then from 1.15 to 1
     * over 700 to 1000 ms, always pivoting on the view's center; only the last scale is tracked.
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
        
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fade_animat);
        set.addAnimation(scale_animat);
        set.addAnimation(mHaloLastAnimation);

        mImageHalo.startAnimation(set);

        mScalePlaying = true;
    }

    /**
     * Fades in over 400 ms, then translates by the Helper.dpToPixel offsets over 400 to 1200 ms;
     * the translation is the tracked end.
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

    private void StartRightImageAnimat()
    {
        // There is no fade and no start offset here, so this single 500 ms translation is both
        // what runs and what is tracked.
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
        // After this, the runnable does not repost itself, and because the flags are cleared, the
        // first run after a later attach starts a fresh cycle without waiting for end events.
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

    /**
     * Only the four remembered animations have this listener, and identity comparison picks which
     * flag to clear.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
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
