/*
 * Adapter for the obfuscated name com.e.a.b.d_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.ImageLoader (universal-image-loader 1.9.5, served). Each
 * call is handed on to ImageLoader.getInstance(); the obfuscated option, listener and cache types are
 * unwrapped to the real ones on the way.
 */
package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    private static ImageLoader loader() {
        return ImageLoader.getInstance();
    }

    /** getInstance() */
    public static d_2 a() {
        return INSTANCE;
    }

    /** init(ImageLoaderConfiguration) */
    public void a(e_2 configuration) {
        loader().init(configuration.configuration);
    }

    /** displayImage(String, ImageAware, DisplayImageOptions) */
    public void a(String uri, com.e.a.b.e.a_2 imageAware, c_2 options) {
        loader().displayImage(uri, imageAware, c_2.real(options));
    }

    /**
     * displayImage(String, ImageAware, DisplayImageOptions, ImageLoadingListener). The code's
     * listener (com.e.a.b.f.a_2) hears onLoadingComplete as a(Bitmap) and onLoadingFailed /
     * onLoadingCancelled (no bitmap came) as b().
     */
    public void a(String uri, com.e.a.b.e.a_2 imageAware, c_2 options, final com.e.a.b.f.a_2 listener) {
        ImageLoadingListener realListener = listener == null ? null : new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.b();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b();
            }
        };
        loader().displayImage(uri, imageAware, c_2.real(options), realListener);
    }

    /** loadImageSync(String, DisplayImageOptions) */
    public Bitmap a(String uri, c_2 options) {
        return loader().loadImageSync(uri, c_2.real(options));
    }

    /** cancelDisplayTask(ImageAware) */
    public void a(com.e.a.b.e.a_2 imageAware) {
        loader().cancelDisplayTask(imageAware);
    }

    /** cancelDisplayTask(ImageView) */
    public void a(ImageView imageView) {
        loader().cancelDisplayTask(imageView);
    }

    /** getMemoryCache() */
    public com.e.a.a.b.c_2 b() {
        return new com.e.a.a.b.c_2(loader().getMemoryCache());
    }

    /** clearMemoryCache() */
    public void c() {
        loader().clearMemoryCache();
    }

    /** getDiskCache() */
    public Disk d() {
        return new Disk(loader().getDiskCache());
    }

    /** clearDiskCache() */
    public void e() {
        loader().clearDiskCache();
    }

    /**
     * The real com.nostra13.universalimageloader.cache.disc.DiskCache, reached only as
     * d_2.a().d() (the code never names its type).
     */
    public static final class Disk {
        private final DiskCache cache;

        Disk(DiskCache cache) {
            this.cache = cache;
        }

        /** get(String): the cached file of that URI, or null */
        public File a(String imageUri) {
            return cache.get(imageUri);
        }
    }
}
