/*
 * Adapter for the obfuscated name com.e.a.b.c_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.DisplayImageOptions (1.9.5, served), and its Builder
 * (c_2.a_2). The builder hands every call on to a real DisplayImageOptions.Builder.
 *
 * Which obfuscated setter is which (the code keeps only the names):
 * - a(Drawable) / b(Drawable) / c(Drawable): showImageOnLoading / showImageForEmptyUri /
 *   showImageOnFail, as the code passes the loading, empty and fail drawables in that order (also
 *   the Builder's own order of these methods);
 * - a(int) / b(int) / c(int): showImageForEmptyUri / showImageOnFail / showImageOnLoading, as the
 *   code passes the empty and fail resource ids and, third, a placeholder drawable id (its
 *   "display mode", e.g. the default ad picture);
 * - a() / b() / c(): the Builder's three argument-less flag setters in its own order,
 *   resetViewBeforeLoading(), cacheInMemory(), cacheOnDisc();
 * - a(boolean): considerExifParams(boolean), the one boolean setter that neither repeats nor
 *   contradicts those flags in the code's chains;
 * - a(Bitmap.Config) bitmapConfig, d(ImageScaleType) imageScaleType, a(BitmapProcessor)
 *   postProcessor, e() build().
 */
package com.e.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    static DisplayImageOptions real(c_2 options) {
        return options == null ? null : options.options;
    }

    /** DisplayImageOptions.Builder */
    public static final class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2() {
        }

        /** considerExifParams(boolean) */
        public a_2 a(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        /** resetViewBeforeLoading() */
        @SuppressWarnings("deprecation")
        public a_2 a() {
            builder.resetViewBeforeLoading();
            return this;
        }

        /** cacheInMemory() */
        @SuppressWarnings("deprecation")
        public a_2 b() {
            builder.cacheInMemory();
            return this;
        }

        /** cacheOnDisc() */
        @SuppressWarnings("deprecation")
        public a_2 c() {
            builder.cacheOnDisc();
            return this;
        }

        /** bitmapConfig(Bitmap.Config) */
        public a_2 a(Bitmap.Config bitmapConfig) {
            builder.bitmapConfig(bitmapConfig);
            return this;
        }

        /** imageScaleType(ImageScaleType) */
        public a_2 d(ImageScaleType imageScaleType) {
            builder.imageScaleType(imageScaleType);
            return this;
        }

        /** showImageOnLoading(Drawable) */
        public a_2 a(Drawable drawable) {
            builder.showImageOnLoading(drawable);
            return this;
        }

        /** showImageForEmptyUri(Drawable) */
        public a_2 b(Drawable drawable) {
            builder.showImageForEmptyUri(drawable);
            return this;
        }

        /** showImageOnFail(Drawable) */
        public a_2 c(Drawable drawable) {
            builder.showImageOnFail(drawable);
            return this;
        }

        /** showImageForEmptyUri(int) */
        public a_2 a(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** showImageOnFail(int) */
        public a_2 b(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** showImageOnLoading(int) */
        public a_2 c(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** postProcessor(BitmapProcessor), the code's processor under its obfuscated name */
        public a_2 a(final com.e.a.b.g.a_2 processor) {
            builder.postProcessor(processor == null ? null : new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    return processor.a(bitmap);
                }
            });
            return this;
        }

        /** build() */
        public c_2 e() {
            return new c_2(builder.build());
        }
    }
}
