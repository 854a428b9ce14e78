/*
 * Deletes or measures the files kept directly in the application's private files directory. It
 * tells images from other files with ImageTypeDetector. Subfolders are never touched.
 */
package com.solvoza.lib.util;

import com.solvoza.jiangtan.LannoRixApplication;

import java.io.File;

public final class CacheUtil {
	/**
	 * 清除所有文件，包括图片
	 */
    public static void clearAllCache() {
        clearCache(true);
    }

    /**
     * When removeImages is false, only non-image files are deleted, so images survive. When it is
     * true, images go through the first branch and every other file through the second.
     */
    public static void clearCache(boolean removeImages) {
        File files[] = LannoRixApplication.getInstance().getFilesDir().listFiles();
        for (File file : files) {
            if (file.isFile()) {
                if (removeImages && ImageTypeDetector.isImageFile(file)) {
                    file.delete();
                }
                if (!ImageTypeDetector.isImageFile(file)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Only image files are summed, so the size reported covers the images that clearCache keeps
     * when removeImages is false.
     */
    public static long getCacheSize() {
        long size = 0;
        File files[] = LannoRixApplication.getInstance().getFilesDir().listFiles();
        for (File file : files) {
            if (file.isFile() && ImageTypeDetector.isImageFile(file)) {
                size += file.length();
            }
        }
        return size;
    }


}
