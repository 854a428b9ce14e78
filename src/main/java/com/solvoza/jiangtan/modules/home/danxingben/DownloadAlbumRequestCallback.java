package com.solvoza.jiangtan.modules.home.danxingben;

import android.content.Context;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;

final class DownloadAlbumRequestCallback extends RequestCallback {

    final MyNewDownloadFragment fragment;

    DownloadAlbumRequestCallback(MyNewDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // Each album id in the list that is no longer downloaded here is cleared on the server,
        // one call at a time, and null or empty lists do nothing.
        final ArrayList<Album> list = (ArrayList<Album>) result.getData();
        if (list != null && list.size() > 0) {
            for (final Album album : list) {
                final int id = album.getId();
                if (fragment.dm.getAlbum(id) == null) {
                    ApiConfigImpl.getClient().clearDownloads((Context) fragment.getActivity(), (long) id);
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
