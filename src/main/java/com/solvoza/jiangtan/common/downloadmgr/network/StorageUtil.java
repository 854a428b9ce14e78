/*
 * Static helpers that report whether external storage is mounted and how many bytes are free on
 * it. Both mount checks compare the storage state with MEDIA_MOUNTED and give the same answer.
 */
package com.solvoza.jiangtan.common.downloadmgr.network;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储工具类
 */
public final class StorageUtil {

    /**
     * @return 外置存储是否处于可访问状态
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * @return 外置存储的可用空间大小
     */
    public static long getAvailableStorageSize() {
        long freeSpace = 0;
        String sdcard = Environment.getExternalStorageDirectory().toString();
        StatFs statFs = null;
        try {
            statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long freeBlocks = statFs.getAvailableBlocks();
            // Free bytes are available blocks times block size: 1000 blocks of 4096 bytes give
            // 4,096,000. A RuntimeException from StatFs leaves the result at 0.
            freeSpace = freeBlocks * blockSize; // 可用存储空间大小
        } catch (RuntimeException e) {

        }
        return freeSpace;
    }

    public static boolean isExternalStorageReady() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
