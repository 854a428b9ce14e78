/*
 * Adapter for the obfuscated name com.e.a.a.b.a.c_2, a memory cache of Universal-Image-Loader's
 * com.nostra13.universalimageloader.cache.memory.impl package (1.9.5, served). The code creates it
 * with no argument (new c_2()); of that package's caches only WeakMemoryCache has such a
 * constructor, so this is WeakMemoryCache.
 */
package com.e.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c_2 extends WeakMemoryCache {
    public c_2() {
        super();
    }
}
