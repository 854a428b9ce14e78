package com.solvoza.jiangtan.common.util;

import android.graphics.Bitmap;

import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

public final class ImageLoaderHelper {
    /**
     * Built once at class load and reused by every loadBitmap call.
     */
    final static com.e.a.b.c_2 displayOptions = new com.e.a.b.c_2.a_2().b().a(true).e();

    /**
     * 加载图片到指定视图
     *
     * @param url            对应的图片地址
     * @param processOptions 加载过程中对图片的处理操作
     * @param imageView      图片需要加载到的视图
     */
    public static void loadImage(String url, ImageLoader.ProcessOptions processOptions, com.e.a.b.e.a_2 imageView) {
        // This local shadows the static field, so loadImage never uses the static options.
        ImageLoader.DisplayOptions displayOptions = new ImageLoader.DisplayOptions();
        displayOptions.width = ImageOptions.wideSize;
        displayOptions.setDisplayMode(R.drawable.note_ad_defult);
        displayOptions.setFailResId(R.drawable.bg_play_default_album);
        ImageLoader.doDisplayImage(url, imageView, displayOptions, processOptions);
    }


    public static Bitmap loadBitmap(String url) {
        return com.e.a.b.d_2.a().a(url, displayOptions);
    }
}
