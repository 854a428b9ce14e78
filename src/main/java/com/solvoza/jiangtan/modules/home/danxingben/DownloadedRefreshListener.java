/*
 * When the downloaded list reports that it is empty, clears the pager adapter's albums by passing
 * null to setAlbums.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import com.solvoza.jiangtan.modules.home.me.download.DownloadedFragment;

final class DownloadedRefreshListener implements DownloadedFragment.OnEmptyListener {

    final MyNewDownloadFragment.DownloadPagerAdapter listener;

    DownloadedRefreshListener(MyNewDownloadFragment.DownloadPagerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final void onEmpty() {
        listener.setAlbums(null);
    }

}
