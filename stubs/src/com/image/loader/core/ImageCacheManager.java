/*
 * Stand-in for a renamed image-cache helper (com.image.loader.core, origin not served under this
 * name): the same helper as com.imagecache.lib.core.ImageCacheManager, whose getInstance,
 * clearMemoryCache and clearDiskCache it hands on to.
 */
package com.image.loader.core;

public final class ImageCacheManager extends com.imagecache.lib.core.ImageCacheManager {
}
