/*
 * Package-private checked exception base for download failures, carrying a message.
 */
package com.solvoza.jiangtan.common.downloadmgr.error;

/**
 * 下载异常类
 */
class DownloadException extends Exception {

    DownloadException(String error) {
        super(error);
    }

}
