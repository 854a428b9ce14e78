/*
 * Receives the server's list of updated albums for the downloaded tab, stores it on the fragment
 * as pendingAlbums and passes it to the adapter before redrawing; failures are ignored, leaving
 * any earlier list in place.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class DownloadedAlbumsCallback extends RequestCallback {
    final DownloadedFragment fragment;

    DownloadedAlbumsCallback(DownloadedFragment f) {
        fragment = f;
    }

    @Override
    public final void onResponse(ApiResult r) {
        fragment.pendingAlbums = (ArrayList<Album>) r.getData();
        fragment.adapter.setUpdatedAlbums(fragment.pendingAlbums);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(ApiResult result) {

    }
}
