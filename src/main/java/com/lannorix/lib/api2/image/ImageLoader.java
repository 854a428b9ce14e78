/*
 * A static front end over the Universal Image Loader singleton for showing images in views. For an
 * empty URL, a display call only shows the empty resource. Otherwise it cancels whatever is
 * pending for the same view and derives a sized URL. It then looks in the library's memory cache
 * for an already processed bitmap under buildCacheKey. On a miss, it asks the library to load with
 * a post-processor that runs processBitmap and writes the result under that same key.
 * displayBitmap instead processes an in-memory bitmap with a BitmapLoadTask, tracked in sRequests
 * by view id.
 */
package com.lannorix.lib.api2.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solvoza.jiangtan.R;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ImageLoader {
    // Running bitmap tasks keyed by the id of their target view
    static HashMap<Integer, BackgroundTask> sRequests = new HashMap();

    /**
     * Holds placeholders and a target size for a display call; width and height go into the sized
     * URL and therefore into the processed-bitmap cache key. Every constructor starts from zero
     * ids, null drawables and a 0x0 size.
     */
    public static final class DisplayOptions {
        private Drawable emptyDrawable;
        private int emptyResId;
        private Drawable failDrawable;
        private int failResId;
        public int height;
        private Drawable loadingDrawable;
        private int displayMode;
        public int width;

        /**
         * The byte argument is not used, so this gives the same object as the no-argument
         * constructor.
         */
        public DisplayOptions(byte b) {
            this.emptyResId = 0;
            this.displayMode = 0;
            this.failResId = 0;
            this.loadingDrawable = null;
            this.failDrawable = null;
            this.emptyDrawable = null;
            this.width = 0;
            this.height = 0;
            this.loadingDrawable = null;
        }

        public DisplayOptions() {
            this.emptyResId = 0;
            this.displayMode = 0;
            this.failResId = 0;
            this.loadingDrawable = null;
            this.failDrawable = null;
            this.emptyDrawable = null;
            this.width = 0;
            this.height = 0;

        }

        /**
         * Sets only the resource that is shown for an empty URL.
         */
        public DisplayOptions(int i) {
            this.emptyResId = 0;
            this.displayMode = 0;
            this.failResId = 0;
            this.loadingDrawable = null;
            this.failDrawable = null;
            this.emptyDrawable = null;
            this.width = 0;
            this.height = 0;
            this.emptyResId = i;
        }

        public DisplayOptions(int i, int width, int height) {
            this.emptyResId = 0;
            this.displayMode = 0;
            this.failResId = 0;
            this.loadingDrawable = null;
            this.failDrawable = null;
            this.emptyDrawable = null;
            this.width = 0;
            this.height = 0;
            this.emptyResId = i;
            this.width = width;
            this.height = height;
        }

        public final int getDisplayMode() {
            return this.displayMode;
        }

        public final DisplayOptions setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public final int getEmptyResId() {
            return this.emptyResId;
        }

        public final DisplayOptions setFailResId(int failResId) {
            this.failResId = failResId;
            return this;
        }

        public final DisplayOptions useDefaultEmptyResId() {
            this.emptyResId = R.drawable.ic_channel_default;
            return this;
        }

        public final int getFailResId() {
            return this.failResId;
        }

        public final Drawable getLoadingDrawable() {
            return this.loadingDrawable;
        }

        public final Drawable getFailDrawable() {
            return this.failDrawable;
        }

        public final Drawable getEmptyDrawable() {
            return this.emptyDrawable;
        }
    }

    /**
     * Describes what processBitmap does to a bitmap, and every field is part of buildCacheKey. The
     * defaults (no blur, corner radius 0, shape 1, no circle) still pass the bitmap through
     * toRoundedBitmap with radius 0, which gives a square-cornered ARGB_8888 copy.
     */
    public static final class ProcessOptions {
        public int blurRadius;
        public boolean circle;
        public int cornerRadius;
        /**
         * With blur on, 2 blurs only a top-left crop of at most 60x30 pixels; 1 and any other
         * value blur the whole bitmap.
         */
        public int shape;

        public ProcessOptions() {
            this.cornerRadius = 0;
            this.circle = false;
            this.blurRadius = 0;
            this.shape = 1;
        }

        public ProcessOptions(boolean b) {
            this.cornerRadius = 0;
            this.circle = false;
            this.blurRadius = 0;
            this.shape = 1;
            this.circle = b;
        }
    }

    // Blurs (optionally after cropping) and then rounds or circles the bitmap
    static Bitmap processBitmap(Bitmap bitmap, ProcessOptions options) {
        Bitmap cropped;
        Bitmap processed = bitmap;
        // Blur runs only for a positive blurRadius, and null options return the input untouched.
        if (options == null || options.blurRadius <= 0) {
            cropped = processed;
        } else {
            if (options.shape == 1) {
                processed = bitmap;
            } else if (options.shape == 2) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Example: a 200x100 bitmap becomes its top-left 60x30 region, while a 40x20
                // bitmap is kept whole.
                processed = Bitmap.createBitmap(bitmap, 0, 0, width < 60 ? width : 60, height < 30 ? height : 30);
            }
            cropped = BitmapBlur.blur(processed, options.blurRadius);
        }
        if (options != null) {
            // circle takes precedence over cornerRadius; a negative cornerRadius without circle
            // returns the possibly blurred bitmap without rounding.
            if (options.cornerRadius >= 0 || options.circle) {
                if (options.circle) {
                    return BitmapUtils.toCircleBitmap(cropped);
                }
                return BitmapUtils.toRoundedBitmap(cropped, options.cornerRadius);
            }
        }
        return cropped;
    }

    public static void displayImage(String url, ImageView iv, DisplayOptions options) {
        // The cast selects the public doDisplayImage, which uses CacheWritingProcessorAlt and adds
        // neither power-of-two sampling nor disk caching.
        doDisplayImage(url, (ImageAware) new ImageViewAware(iv), options, new ProcessOptions(false));
    }

    public static void displayImage(String url, ImageViewAware wrapViewAware, DisplayOptions options) {
        if (TextUtils.isEmpty(url)) {
            if (!(options == null || options.getEmptyResId() == 0)) {
                wrapViewAware.setImageDrawable(wrapViewAware.getWrappedView().getResources().getDrawable(options.getEmptyResId()));
            }
            return;
        }
        cancelDisplayTask(wrapViewAware);
        buildSizedUrl(url, options.width, options.height);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache();
        // Unlike the other paths, this one decodes as ARGB_4444, attaches no post-processor and
        // hands the library the unsized url.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().considerExifParams(false).cacheInMemory().bitmapConfig(Bitmap.Config.ARGB_4444).resetViewBeforeLoading().showImageOnLoading(options.getLoadingDrawable()).showImageForEmptyUri(options.getEmptyDrawable()).showImageOnFail(options.getFailDrawable()).showImageForEmptyUri(options.getEmptyResId()).showImageOnFail(options.getFailResId()).showImageOnLoading(options.getDisplayMode()).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, wrapViewAware, displayOptions);
    }

    public static void displayImage(String url, ImageView imageView, DisplayOptions options, ProcessOptions processOptions) {
        // Passing an ImageViewAware selects the private doDisplayImage, which adds power-of-two
        // sampling and disk caching.
        doDisplayImage(url, new ImageViewAware(imageView, false), options, processOptions);
    }

    private static void doDisplayImage(String url, ImageViewAware imageAware, DisplayOptions options, ProcessOptions processOptions) {
        if (TextUtils.isEmpty(url)) {
            if (!(options == null || options.getEmptyResId() == 0)) {
                imageAware.setImageDrawable(imageAware.getWrappedView().getResources().getDrawable(options.getEmptyResId()));
            }
            return;
        }
        // Cancels any earlier library load or BitmapLoadTask for the same view first, so an older,
        // slower request cannot overwrite this image. For a non-empty url, options must be
        // non-null, because its width and height are read next.
        cancelDisplayTask(imageAware);
        String sizedUrl = buildSizedUrl(url, options.width, options.height);
        MemoryCache cache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache();
        if (!(processOptions == null || cache == null)) {
            // Key example: sized URL u with ProcessOptions(false) gives "u_false_0_0_1". A hit
            // shows the processed bitmap without starting any load.
            Bitmap bitmap = cache.get(buildCacheKey(sizedUrl, processOptions));
            if (!(bitmap == null || bitmap.isRecycled())) {
                imageAware.setImageBitmap(bitmap);
                return;
            }
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading().cacheOnDisc();
        if (processOptions != null) {
            // The processor writes the processed bitmap under the same key that was checked above.
            builder = builder.postProcessor(new CacheWritingProcessor(processOptions, cache, sizedUrl));
        }
        DisplayImageOptions displayOptions = builder.showImageOnLoading(options.getLoadingDrawable()).showImageForEmptyUri(options.getEmptyDrawable()).showImageOnFail(options.getFailDrawable()).showImageForEmptyUri(options.getEmptyResId()).showImageOnFail(options.getFailResId()).showImageOnLoading(options.getDisplayMode()).build();
        // The library loads the original url; sizedUrl is used only to form the cache key.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageAware, displayOptions);
    }

    public static void displayImageIfViewPresent(String url, ImageView iv, DisplayOptions options) {
        if (iv != null) {
            // Passes null ProcessOptions, so there is no cache lookup and no post-processing.
            doDisplayImage(url, new ImageViewAware(iv, false), options, null);
        }
    }

    public static void displayImage(String url, ImageView iv, DisplayOptions options, ImageLoadingListener listener) {
        if (!TextUtils.isEmpty(url) && iv != null) {
            cancelDisplayTask(new ImageViewAware(iv, false));
            String sizedUrl = buildSizedUrl(url, options.width, options.height);
            // Unlike the other overloads, this one hands the library the sized URL and the
            // caller's listener, with no processing.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(sizedUrl, new ImageViewAware(iv), new DisplayImageOptions.Builder().considerExifParams(false).cacheInMemory().resetViewBeforeLoading().showImageOnLoading(options.getLoadingDrawable()).showImageForEmptyUri(options.getEmptyDrawable()).showImageOnFail(options.getFailDrawable()).showImageForEmptyUri(options.getEmptyResId()).showImageOnFail(options.getFailResId()).showImageOnLoading(options.getDisplayMode()).build(), listener);
        }
    }

    public static void displayImage(String url, ImageAware imageAware, DisplayOptions options) {
        doDisplayImage(url, imageAware, options, null);
    }

    public static void displayImageIfViewPresent(String url, ImageView iv, DisplayOptions options, ProcessOptions processOptions) {
        if (iv != null) {
            doDisplayImage(url, (ImageAware) new ImageViewAware(iv), options, processOptions);
        }
    }

    /**
     * Same steps as the private overload, but it takes an ImageAware target, ignores a null one
     * and uses CacheWritingProcessorAlt.
     */
    public static void doDisplayImage(String url, ImageAware imageAware, DisplayOptions options, ProcessOptions processOptions) {
        // A null target does nothing at all.
        if (imageAware != null) {
            if (TextUtils.isEmpty(url)) {
                if (!(options == null || options.getEmptyResId() == 0)) {
                    imageAware.setImageDrawable(imageAware.getWrappedView().getResources().getDrawable(options.getEmptyResId()));
                }
                return;
            }
            cancelDisplayTask(imageAware);
            String sizedUrl = buildSizedUrl(url, options.width, options.height);
            MemoryCache cache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache();
            if (!(processOptions == null || cache == null)) {
                Bitmap bitmap = cache.get(buildCacheKey(sizedUrl, processOptions));
                if (!(bitmap == null || bitmap.isRecycled())) {
                    imageAware.setImageBitmap(bitmap);
                    return;
                }
            }
            // Unlike the private overload, this builder sets no scale type and no disk caching.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory().resetViewBeforeLoading();
            if (processOptions != null) {
                builder = builder.postProcessor(new CacheWritingProcessorAlt(processOptions, cache, sizedUrl));
            }
            DisplayImageOptions displayOptions = builder.showImageOnLoading(options.getLoadingDrawable()).showImageForEmptyUri(options.getEmptyDrawable()).showImageOnFail(options.getFailDrawable()).showImageForEmptyUri(options.getEmptyResId()).showImageOnFail(options.getFailResId()).showImageOnLoading(options.getDisplayMode()).build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageAware, displayOptions);
        }
    }

    public static void displayBitmap(Bitmap bitmap, ImageView iv, ProcessOptions options) {
        // A null bitmap does nothing. Otherwise any earlier task for the view is cancelled, and a
        // BitmapLoadTask processes the bitmap on SharedExecutor's pool rather than the serial
        // default, so tasks for different views can run in parallel.
        ImageAware imageAware = new ImageViewAware(iv);
        if (bitmap != null) {
            MemoryCache cache = com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache();
            if (options != null && cache != null && !TextUtils.isEmpty(null)) {
                Bitmap bitmap2 = cache.get(null);
                if (!(bitmap2 == null || bitmap2.isRecycled())) {
                    imageAware.setImageBitmap(bitmap2);
                    return;
                }
            }
            cancelDisplayTask(imageAware);
            Executor executor = SharedExecutor.getExecutor();
            BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(bitmap, options, imageAware, cache);
            // Registered before the task starts, so cancelDisplayTask and the task's own cleanup
            // can find it under imageAware.getId().
            sRequests.put(Integer.valueOf(imageAware.getId()), bitmapLoadTask);
            // BitmapLoadTask ignores its params, so an empty array is passed.
            bitmapLoadTask.executeOnExecutor(executor, new Void[0]);
        }
    }

    private static void cancelDisplayTask(ImageAware imageAware) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imageAware);
        // Only cancels the task; the task removes its own map entry in onCancelled, which
        // ResultHandler runs on the main thread.
        BackgroundTask task = sRequests.get(Integer.valueOf(imageAware.getId()));
        if (task != null) {
            task.cancel();
        }
    }

    // Only images from the image host get a size suffix
    private static String buildSizedUrl(String url, int width, int height) {
        return url.contains("img.example") ? url + "___" + 's' + width + "x" + height + ".jpg" : url;
    }

    static String buildCacheKey(String url, ProcessOptions options) {
        // Example: url u with circle false, cornerRadius 8, blurRadius 0 and shape 1 gives
        // "u_false_8_0_1".
        return url + "_" + options.circle + "_" + options.cornerRadius + "_" + options.blurRadius + "_" + options.shape;
    }
}
