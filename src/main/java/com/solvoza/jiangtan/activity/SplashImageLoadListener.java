package com.solvoza.jiangtan.activity;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

import com.e.a.b.f.a_2;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;

final class SplashImageLoadListener implements a_2 {
    final SplashActivity activity;

    SplashImageLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        activity.checkDatabaseAndProceed();
    }

    @Override
    public void a(Bitmap bitmap) {
        // A non-positive show duration falls back to 3.
        int showDuration = activity.splashAd.getShowDuration() > 0 ? activity.splashAd.getShowDuration() : 3;
        // Fades the default image from half to full opacity over 600 ms while the countdown
        // starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(600L);
        activity.defaultImage.startAnimation(alphaAnimation);
        SplashActivity.startAdCountdown(activity, showDuration);
        // 展现广告
        AdDisplayHelper.report(activity, activity.splashAd, 1);
    }
}
