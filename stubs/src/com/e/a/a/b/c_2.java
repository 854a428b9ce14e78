/*
 * Adapter for the obfuscated name com.e.a.a.b.c_2, which stands for Universal-Image-Loader's
 * com.nostra13.universalimageloader.cache.memory.MemoryCache (1.9.5, served). It wraps the memory
 * cache ImageLoader uses (com.e.a.b.d_2.b()) and passes each call on.
 */
package com.e.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public final class c_2 {
    private final MemoryCache cache;

    public c_2(MemoryCache cache) {
        this.cache = cache;
    }

    /** put(String, Bitmap) */
    public boolean a(String key, Bitmap value) {
        return cache.put(key, value);
    }

    /** get(String) */
    public Bitmap b(String key) {
        return cache.get(key);
    }
}
