/*
 * Receives the result of a track-page request and passes the returned track list to the fragment's
 * showTracks, or shows a bottom toast on failure; both branches do nothing once the fragment is no
 * longer active.
 */
package com.solvoza.jiangtan.modules.album;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.lib.util.ToastUtil;

final class AlbumInfoCallback extends RequestCallback {
    final DownloadTracksFragment fragment;

    AlbumInfoCallback(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(ApiResult data) {
        if (fragment.isActive()) {
            fragment.showTracks((ResultList<Track>) data.getData());
        }
    }

    @Override
    public final void onFailure(ApiResult data) {
        if (fragment.isActive()) {
            ToastUtil.showBottomToast(fragment.getContext(), "无法获取专辑信息");
        }
    }
}
