/*
 * Fills each looping banner page with a remote image. The superclass creates the fade image view;
 * this class applies the configured scale type and loads the image URL of the HomeRecommend
 * returned by a for that position.
 */
package com.solvoza.jiangtan.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.autoscrollviewpager.LoopAdapter;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.common.widget.FadeImageView;

public class ColumnBannerAdapter extends LoopAdapter<HomeRecommend> {

    private ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions();
    private ImageView.ScaleType scaleType;
    private int imageSize;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FadeImageView imageView = (FadeImageView) super.instantiateItem(container, position);
        if (imageView != null) {
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            // With FIT_XY and a positive size, view bounds are adjusted and capped in both
            // dimensions, so an imageSize of 300 limits the image to 300 by 300 pixels.
            if (scaleType == ImageView.ScaleType.FIT_XY && imageSize > 0) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                imageView.setMaxWidth(imageSize);
                imageView.setMaxHeight(imageSize);
            }
            HomeRecommend image = a(position);
            String src = null;
            if (image != null) {
                src = image.getImageUrl();
            }
            // No load is started when that object is null or its URL is empty, so the view stays
            // as it was created.
            if (!TextUtils.isEmpty(src)) {
                ImageLoader.displayImage(src, imageView, options);
            }
        }
        return imageView;
    }
}
