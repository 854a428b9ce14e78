/*
 * Image helpers: loadImage hands a URL to the project's ImageLoader with a fixed width and fixed
 * placeholder and failure drawables, while loadBitmap loads synchronously through Universal Image
 * Loader with shared options.
 */
package com.solvoza.jiangtan.common.util;

import android.graphics.Bitmap;

import com.lannorix.lib.api2.image.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

public final class ImageLoaderHelper {
    /**
     * Built once and shared by every loadBitmap call; images are kept in the memory cache and EXIF
     * orientation is applied when decoding.
     */
    final static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory().considerExifParams(true).build();

    /**
     * 加载图片到指定视图
     *
     * @param url            对应的图片地址
     * @param processOptions 加载过程中对图片的处理操作
     * @param imageView      图片需要加载到的视图
     */
    public static void loadImage(String url, ImageLoader.ProcessOptions processOptions, ImageAware imageView) {
        ImageLoader.DisplayOptions displayOptions = new ImageLoader.DisplayOptions();
        displayOptions.width = ImageOptions.wideSize;
        displayOptions.setDisplayMode(R.drawable.note_ad_defult);
        displayOptions.setFailResId(R.drawable.bg_play_default_album);
        ImageLoader.doDisplayImage(url, imageView, displayOptions, processOptions);
    }


    public static Bitmap loadBitmap(String url) {
        // Blocks the calling thread until the bitmap is ready, so it belongs off the main thread.
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(url, displayOptions);
    }
}
