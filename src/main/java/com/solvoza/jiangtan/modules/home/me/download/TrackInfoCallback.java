package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.TrackInfo;

final class TrackInfoCallback extends RequestCallback {
    final DownloadAlbumDetailActivity activity;

    TrackInfoCallback(DownloadAlbumDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onFailure(ApiResult result) {

    }

    @Override
    public final void onResponse(ApiResult result) {
        // Reads the podcaster from the track info passed to onResponse. Null data skips the update,
        // and a failure does nothing.
        TrackInfo t = (TrackInfo) result.getData();
        if (t != null) {
            Podcaster p = t.getPodcaster();
            DownloadAlbumDetailActivity.showPodcaster(activity, p);
        }
    }

}
