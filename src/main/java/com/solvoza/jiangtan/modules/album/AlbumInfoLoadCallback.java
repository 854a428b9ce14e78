package com.solvoza.jiangtan.modules.album;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class AlbumInfoLoadCallback extends RequestCallback {
    @Override
    public void onResponse(ApiResult result) {
        if (fragment.isActive()) {
            // The data is handed on only while the fragment is active. A failed request shows a
            // long toast instead.
            fragment.onTracksLoaded((ResultList) result.getData());
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        if (fragment.isActive()) {
            Toast.makeText(fragment.getContext(), "无法获取专辑信息", Toast.LENGTH_LONG).show();
        }
    }

    AlbumInfoLoadCallback(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumTracksFragment fragment;
}
