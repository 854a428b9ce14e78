/*
 * Keeps the download detail screen in step with the player: a track change is sent to the
 * activity's handler as a message carrying the new track, and each time update rewrites the
 * progress text of that track's row if it is on screen.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.os.Message;
import android.view.View;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;

final class DownloadPlayerListener extends EmptyPlayerListener {
    final DownloadAlbumDetailActivity activity;

    DownloadPlayerListener(DownloadAlbumDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        super.onTrackChanged(oldTrack, newTrack);
        // Clearing queued callbacks and messages first means only the latest track change is
        // delivered when changes come quickly.
        activity.handler.removeCallbacksAndMessages(null);
        Message msg = activity.handler.obtainMessage();
        msg.obj = newTrack;
        msg.sendToTarget();
    }

    @Override
    public final void onTimeUpdated(Track track, long time) {

        // 更新显示
        int index = activity.adapter.getTracks().indexOf(track);
        if (index < 0 || index > activity.adapter.getTracks().size() - 1) {
            return;
        }
        int first = activity.trackListView.getFirstVisiblePosition();
        // Converts the list index to a child index among visible rows, e.g. index 12 with first
        // visible 10 gives child 2; rows above the screen give a negative value and are skipped.
        int pos = index - first;
        if (pos >= 0) {

            View view = activity.trackListView.getChildAt(pos);
            if (view != null) {

                DownloadAlbumDetailActivity.TrackAdapter.ViewHolder vh
                        = (DownloadAlbumDetailActivity.TrackAdapter.ViewHolder) view.getTag();
                // The history value is divided by 1000 before minute-second formatting, while the
                // duration is appended as is.
                vh.playInfoView.setText("播放至："
                        + FormatUtils.formatMinuteSecond((int) track.getHistorySeconds() / 1000)
                        + "/" + track.getDuration());
            }
        }
    }
}
