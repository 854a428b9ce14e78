/*
 * Adapter for the obfuscated name com.e.a.b.e_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.core.ImageLoaderConfiguration (1.9.5, served), and its Builder
 * (e_2.a_2), which hands each call on to a real ImageLoaderConfiguration.Builder.
 *
 * The code's one chain, new a_2(context).b().c().a().a(memoryCache).d().e().f(), keeps the names
 * but not the arguments of the setters. They are mapped, in the code's order, to the configuration
 * the library's own sample application sets up, with its values: threadPriority(NORM_PRIORITY - 2),
 * denyCacheImageMultipleSizesInMemory(), diskCacheFileNameGenerator(Md5FileNameGenerator),
 * memoryCache(given), diskCacheSize(50 MB), tasksProcessingOrder(LIFO), build().
 */
package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** ImageLoaderConfiguration.Builder */
    public static final class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** threadPriority(Thread.NORM_PRIORITY - 2) */
        public a_2 b() {
            builder.threadPriority(Thread.NORM_PRIORITY - 2);
            return this;
        }

        /** denyCacheImageMultipleSizesInMemory() */
        public a_2 c() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** diskCacheFileNameGenerator(new Md5FileNameGenerator()) */
        public a_2 a() {
            builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            return this;
        }

        /** memoryCache(MemoryCache) */
        public a_2 a(MemoryCache memoryCache) {
            builder.memoryCache(memoryCache);
            return this;
        }

        /** diskCacheSize(50 MB) */
        public a_2 d() {
            builder.diskCacheSize(50 * 1024 * 1024);
            return this;
        }

        /** tasksProcessingOrder(QueueProcessingType.LIFO) */
        public a_2 e() {
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);
            return this;
        }

        /** build() */
        public e_2 f() {
            return new e_2(builder.build());
        }
    }
}
