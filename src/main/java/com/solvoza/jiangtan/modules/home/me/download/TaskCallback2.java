/*
 * Load listener bound to MyDownloadingFragment whose onLoaded does nothing; the stored fragment is
 * never read in this class.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

final class TaskCallback2 implements DownloadManager.LoadListener {

    TaskCallback2(MyDownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded() {
    }

    final MyDownloadingFragment fragment;
}
