package com.solvoza.jiangtan.common.downloadmgr;

/**
 * Download lifecycle events. ServiceDownloadListener implements this and relays errors and
 * progress to the manager's registered callbacks.
 */
public interface DownloadCallback {
    /**
     * 当下载任务发生错误时进行回调
     *
     * @param downloadTask
     *            当出现错误时对应的下载任务对象
     * @param error
     *            当下载任务异常时抛出的异常对象
     */
    public void onError(DownloadTask downloadTask, Throwable error);

    /**
     * 当下载任务下载进度更新时进行回调
     *
     * @param downloadTask
     *            当下载进度更新时对应的下载任务
     */
    public void onProgress(DownloadTask downloadTask);

    /**
     * 当下载任务下载完成时进行回调
     *
     * @param downloadTask
     *            对应的下载任务
     */
    public void onComplete(DownloadTask downloadTask);

    /**
     * 当下载任务被暂停时回调
     */
    public void onPause();

}
