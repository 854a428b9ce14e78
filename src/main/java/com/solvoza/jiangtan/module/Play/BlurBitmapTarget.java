package com.solvoza.jiangtan.module.Play;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lannorix.lib.api2.image.BitmapBlur;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Image target that shows a blurred copy of the loaded bitmap.
 */
public final class BlurBitmapTarget extends ImageViewAware {

    /* the blur bitmap processor */
    private final BitmapBlur blurProcessor = new BitmapBlur();

    /**
     * Constructor.
     *
     * @param thumbImageView the destination image view
     */
    public BlurBitmapTarget(ImageView thumbImageView) {
        // These are the default blur settings. TrackListPopup raises the radius to 8 on its own
        // instance.
        super(thumbImageView);
        blurProcessor.setScaleToFour().setRadius(2);
    }

    /**
     * Get the blur bitmap processor.
     */
    public final BitmapBlur getBlurProcessor() {
        return blurProcessor;
    }

    /**
     * Display the blurred bitmap.
     */
    @Override
    protected final void setImageBitmapInto(Bitmap bmp, View view) {
        // The loaded bitmap is not shown directly; a blurred version of it is applied to the view.
        blurProcessor.setSource(bmp).applyTo(view);
    }
}
