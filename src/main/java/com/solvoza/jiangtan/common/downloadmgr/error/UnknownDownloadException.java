/*
 * Download failure with a null message; only code in this package can construct it.
 */
package com.solvoza.jiangtan.common.downloadmgr.error;

/**
 * 未知导致下载失败的异常
 */
public final class UnknownDownloadException extends DownloadException {

    protected UnknownDownloadException() {
        super(null);
    }
}
