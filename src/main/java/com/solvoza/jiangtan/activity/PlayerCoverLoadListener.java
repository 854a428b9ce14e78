/*
 * Image-loader target for the player cover. It wraps coverView for the loader but draws the bitmap
 * into imageView, then records it as the activity's cached cover and share image.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.lib.api2.model.Track;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.solvoza.lib.util.ViewAnimUtil;

/**
 * 封面加载监听
 */
final class PlayerCoverLoadListener extends ImageViewAware {
    final PlayerActivity activity;
    final ImageView imageView;
    final Track track;

    PlayerCoverLoadListener(PlayerActivity activity, ImageView coverView,
                            ImageView imageView, Track track) {
        super(coverView);
        this.activity = activity;
        this.imageView = imageView;
        this.track = track;
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // Drawing and bookkeeping are skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            // The same bitmap as last time is set directly, while a different one fades in.
            if (activity.cachedBitmap == bitmap) {
                imageView.setImageBitmap(bitmap);
            } else {
                ViewAnimUtil.fadeInBitmap(activity, imageView, bitmap);
            }
            activity.cachedBitmap = bitmap;
            // Remembers which track the cached cover belongs to.
            activity.lastTrack = track;
            activity.app.setShareBitmap(activity.cachedBitmap);
        }
    }
}
