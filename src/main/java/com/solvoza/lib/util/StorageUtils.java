package com.solvoza.lib.util;

import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public final class StorageUtils {

    /**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
        // "#.0" always gives one decimal and drops a leading zero: 1536 gives "1.5KB", 500 gives
        // "500.0B", 0.5 gives ".5". Zero alone returns "0 KB" with a space.
        DecimalFormat df = new DecimalFormat("#.0");
        if (size == 0) {
            return "0 KB";
        } else if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            // 1610612736 gives "1.5GB". 1024*1024*1024 still fits in an int.
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 获取目录下指定后缀名文件的总大小
     *
     * @param extension 文件后缀名
     */
    public static long getDirSizeByExtension(File path, String extension) {
        // The suffix match is case-sensitive and adds no dot, so "mp3" also matches "xmp3".
        // Recurses into subdirectories, and an unlistable directory counts as 0.
        long size = 0;
        if (path != null && path.isDirectory()) {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isFile() && child.getName().endsWith(extension)) {
                        size += child.length();
                    }else if (child.isDirectory()) {
                        size += getDirSizeByExtension(child, extension);
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirSize(File path) {
        long size = 0;
        if (path != null && path.isDirectory()) {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child != null) {
                        if (child.isFile()) {
                            size += child.length();
                        } else if (child.isDirectory()) {
                            // Also adds the directory entry's own File.length, which is
                            // unspecified for directories.
                            size += child.length() + getDirSize(child);
                        }
                    }
                }
            }
        }
        return size;
    }

    /**
     * Returns the free space on a partition/volume in bytes.
     *
     * @param path
     *            a file on the partition of interest. The file should be a
     *            directory as the file itself may not exist.
     * @return the free space in bytes, or 0 if the path is invalid.
     */
    public static long getAvailableBytes(File path) {
        // path must be non-null. A path StatFs rejects returns 0.
        long bytesAvailable = 0;
        StatFs stats;
        try {
            stats = new StatFs(path.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            return bytesAvailable;
        }

        long blockSize = stats.getBlockSize();
        // blockSize is a long, so the product is 64-bit: 1,000,000 blocks × 4096 = 4,096,000,000,
        // beyond the int range.
        bytesAvailable = stats.getAvailableBlocks() * blockSize;
        return bytesAvailable;
    }

    /**
     * Returns the total size of a filesystem in bytes.
     *
     * @param path
     *            A path to a file system root
     * @return the total size in bytes
     *
     */
    public static long getTotalBytes(File path) {
        // There is no catch here, so a path StatFs rejects throws IllegalArgumentException.
        StatFs stats = new StatFs(path.getAbsolutePath());
        long blockSize = stats.getBlockSize();
        return stats.getBlockCount() * blockSize;
    }


    /**
     * Recursively delete everything in {@code dir}.
     */
    public static boolean deleteRecursively(File dir) {
        // Returns false for a null, missing, non-directory or unlistable dir, and a plain file is
        // never deleted. Non-short-circuit &= keeps deleting after a failure. True only if every
        // child and dir itself were removed.
        boolean result = false;

        if (dir != null && dir.exists() && dir.isDirectory()) {
            result = true;
            File[] files = dir.listFiles();
            if(files != null){
                for (File child : files) {
                    if (child != null) {
                        if (child.isDirectory()) {
                            result &= deleteRecursively(child);
                        } else {
                            result &= child.delete();
                        }
                    }
                }

                result &= dir.delete();

            }
        }

        return result;
    }
}
