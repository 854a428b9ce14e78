package com.solvoza.jiangtan.activity;

/**
 * Wraps the list's onRefreshComplete() call so it can be posted and run later.
 */
final class DesktopFolderRefreshEndRunnable implements Runnable {

    final DesktopFolderActivity activity;

    DesktopFolderRefreshEndRunnable(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pullList.onRefreshComplete();
    }
}
