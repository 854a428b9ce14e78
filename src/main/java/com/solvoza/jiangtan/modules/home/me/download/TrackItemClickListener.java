/*
 * Starts playback of the downloaded album from the tapped track as a local source through the
 * player binder; with no binder the tap does nothing. A list redraw is posted 100 ms later so the
 * rows reflect the new playing track.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.PlayerSourceTypes;

import java.util.ArrayList;

/**
 * 播放点击项目
 */
final class TrackItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadAlbumDetailActivity activity;

    TrackItemClickListener(DownloadAlbumDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.playerBinder2 != null) {
            // The player gets the clone, or the activity's own album when clone returns null.
            Album album = activity.album.clone();
            if (album == null) {
                album = activity.album;
            }
            activity.playerBinder2.
                    playAlbumWithSource(album, (ArrayList<Track>) album.getTrackList(),
                            position, PlayerSourceTypes.SourceType.local);
            activity.trackListView.postDelayed(new ListRefreshRunnable(this), 100);
        }
    }
}
