/*
 * Moves the splash screen on after the ad image loads. A failed or cancelled load goes straight on
 * to the database check. A loaded image fades in, starts the ad countdown and reports an ad
 * impression.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;

final class SplashImageLoadListener extends SimpleImageLoadingListener {
    final SplashActivity activity;

    SplashImageLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.checkDatabaseAndProceed();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.checkDatabaseAndProceed();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A duration of zero or below falls back to 3. For example, getShowDuration() of 0 gives
        // 3, and 5 gives 5.
        int showDuration = activity.splashAd.getShowDuration() > 0 ? activity.splashAd.getShowDuration() : 3;
        // Fades the image from half to full opacity over 600 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(600L);
        activity.defaultImage.startAnimation(alphaAnimation);
        // Starts the countdown only after the image is showing, so the ad is shown for the whole
        // duration.
        SplashActivity.startAdCountdown(activity, showDuration);
        // 展现广告
        AdDisplayHelper.report(activity, activity.splashAd, AdDisplayHelper.ACTION_SHOW);
    }
}
