/*
 * Acts as the image loader's target for an ad picture, drawing the loaded bitmap into the play
 * fragment's ad view instead of a plain ImageView. Each successful load makes the ad visible and
 * clickable, schedules it to hide after showSeconds, and reports a show event.
 */
package com.solvoza.jiangtan.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.lib.api2.model.AdInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;

// 广告加载监听器
final class AdImageLoadListener extends ImageViewAware {
    AdImageLoadListener(AdLoadCallback parent, ImageView imageView, AdInfo adInfo, AdInfo adInfo1, int showSeconds) {
        super(imageView);
        this.parent = parent;
        this.info = adInfo;
        this.adInfo = adInfo1;
        this.showSeconds = showSeconds;

    }

    final AdLoadCallback parent;
    /**
     * Supplies the link and title used on click; AdLoadCallback passes the same object here and as
     * adInfo.
     */
    final AdInfo info;
    final AdInfo adInfo;
    final int showSeconds;

    @Override
    protected final void setImageBitmapInto(Bitmap bitmap, View view) {
        // When the activity is gone or the fragment is detached, nothing is shown, scheduled or
        // reported.
        if (parent.fragment.playerActivity == null || parent.fragment.playerActivity.isFinishing() || parent.fragment.isDetached()) {
            return;
        }
        // Cancels any hide still pending from an earlier ad, so an old timer cannot hide this one
        // early.
        parent.fragment.ivAdPlay.removeCallbacks(parent.fragment.hideAdImageRunnable);
        parent.fragment.ivAdPlay.setVisibility(View.VISIBLE);
        parent.fragment.ivAdPlay.setImageBitmap(bitmap);
        parent.fragment.ivAdPlay.setOnClickListener(new AdClickListener(this));
        // Seconds become milliseconds, so a showSeconds of 5 hides the ad after 5000 ms.
        parent.fragment.ivAdPlay.postDelayed(parent.fragment.hideAdImageRunnable, showSeconds * 1000);
        AdDisplayHelper.report(parent.fragment.getActivity(), adInfo, AdDisplayHelper.ACTION_SHOW);
    }
}
