/*
 * Public download failure that passes its message up; ServiceDownloadListener's error handler
 * singles it out.
 */
package com.solvoza.jiangtan.common.downloadmgr.error;

/**
 * 存储空间不足导致下载失败时抛出该异常
 */
public final class StorageFullException extends DownloadException {

    public StorageFullException(String error) {
        super(error);
    }
}
