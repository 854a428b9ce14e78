/*
 * Turns a delete tap on a track row into the activity's delete-track dialog, resolving the row
 * position to its track through the adapter.
 */
package com.solvoza.jiangtan.modules.home.me.download;

/**
 * 删除专辑下单个音频
 */
final class PlayTrackCallback implements DownloadAlbumDetailActivity.TrackAdapter.OnItemDeleteListener {
    final DownloadAlbumDetailActivity activity;

    PlayTrackCallback(DownloadAlbumDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onDelete(int position) {
        DownloadAlbumDetailActivity.showDeleteTrackDialog(activity, activity.adapter
                .getTrack(position));
    }
}
