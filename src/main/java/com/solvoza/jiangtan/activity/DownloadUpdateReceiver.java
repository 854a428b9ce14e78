/*
 * Listens for download-service UI broadcasts and mirrors download progress onto the podcaster home
 * page. It finds the broadcast track among the activity's albums, sets its state, then refreshes
 * the album adapter. Type 1 marks a track done and type 6 marks it downloading. Any other type,
 * any other action or a null intent is ignored.
 */
package com.solvoza.jiangtan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.List;

final class DownloadUpdateReceiver extends BroadcastReceiver {
    final PodcastHomePageActivity activity;

    DownloadUpdateReceiver(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.solvoza.fm.download.DownloadService.UpdateUi".equals(intent.getAction())) {
            return;
        }
        Track track;
        switch (intent.getIntExtra("type", -1)) {
            case 1:
                track = findTrack(intent);
                if (track != null) {
                    track.setState(Track.DONE);
                    activity.albumAdapter.notifyDataSetChanged();
                }
                break;
            case 6:
                track = findTrack(intent);
                if (track != null) {
                    track.setState(Track.DOWNING);
                    activity.albumAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // Looks up the broadcast track within the matching album of the activity's album list
    private Track findTrack(Intent intent) {
        Track track;
        Album album = (Album) intent.getSerializableExtra("data_album");
        if (album == null) {
            track = null;
        } else {
            // indexOf matches by equals, and the element is then fetched from the activity's own
            // list. The state change therefore lands on the instance the adapter draws, not on the
            // object carried in the intent.
            int index = activity.albums.indexOf(album);
            if (index < 0) {
                track = null;
            } else {
                album = activity.albums.get(index);
                Track midTrack = (Track) intent.getSerializableExtra("data_track");
                List<Track> trackList = album.getTrackList();
                // A missing or unmatched track extra gives -1 here, so the method returns null and
                // the adapter is left untouched.
                int trackIndex = trackList.indexOf(midTrack);
                if (trackIndex < 0) {
                    track = null;
                } else {
                    track = trackList.get(trackIndex);
                }
            }
        }
        return track;
    }

}
