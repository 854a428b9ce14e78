package com.solvoza.jiangtan.module.Play;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model.TrackInfo;

/**
 * Shows the title and description of the program that started playing.
 */
final class ProgramInfoCallback extends RequestCallback {
    final LivePlayerActivity activity;

    ProgramInfoCallback(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // A response after the screen has closed, or one without a track, changes nothing.
        if (result == null || activity.isFinishingOrDestroyed()) {
            return;
        }
        TrackInfo info = (TrackInfo) result.getData();
        Track track = info == null ? null : info.getTrack();
        if (track == null) {
            return;
        }
        activity.curTrackTextView.setText(track.getTitle());
        // The description line stays hidden for a program without one.
        if (!TextUtils.isEmpty(track.getDescription())) {
            activity.descriptionTextView.setText(track.getDescription());
            activity.descriptionTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        Log.d("multiString", "无法获取节目信息");
    }
}
