/*
 * Reacts to download manager events for the download fragment. Only completion does anything: it
 * reloads every album from the manager into the pager adapter, so finished downloads appear.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

import java.util.ArrayList;

final class DownloadStateListener implements DownloadManager.TaskListener {

    final MyNewDownloadFragment fragment;

    DownloadStateListener(MyNewDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onCompleted() {
        // The full album list is fetched again, rather than only the item that completed being
        // added.
        final ArrayList<Album> list = (ArrayList<Album>) fragment.dm.getAlbums();
        fragment.pagerAdapter.setAlbums(list);
    }

    @Override
    public final void onProgress() {
    }
}
