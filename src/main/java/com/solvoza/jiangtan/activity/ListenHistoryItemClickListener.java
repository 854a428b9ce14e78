/*
 * Starts playback of a recommended entry when a row of the recommendation list is tapped. The
 * tapped position indexes straight into the activity's recommendations list. A fresh Track is
 * filled from that entry's album, content and user, then handed to PlayerController.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.lib.util.PlayerController;
import com.solvoza.lib.util.TrackFiles;

final class ListenHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ListenHistoryRequestCallback parent;

    ListenHistoryItemClickListener(ListenHistoryRequestCallback listenhistoryrequestcallback) {
        parent = listenhistoryrequestcallback;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position is used as is, so it must lie within the recommendations list.
        // ListenHistoryRequestCallback sets this listener only after filling that list.
        AlbumContentRankEntityList albumcontentrankentitylist = parent.activity.recommendations
                .get(i);
        Track track = new Track();
        track.setAlbumId(albumcontentrankentitylist.getAlbum().getId());
        track.setTitle(albumcontentrankentitylist.getContent().getTitle());
        track.setId(albumcontentrankentitylist.getContent().getId());
        track.setAlbumTitle(albumcontentrankentitylist.getAlbum().getTitle());
        track.setUsername(albumcontentrankentitylist.getUser().getUsername());
        track.setIs_v(albumcontentrankentitylist.getUser().getIs_v());
        // Each branch hands the built track and null to PlayerController.startPlayer with this
        // activity.
        if (NetworkChecker.isDownloadAllowed(parent.activity)
                || !TrackFiles.hasLocalFile(track)) {
            ListenHistoryActivity listenhistoryactivity = parent.activity;
            track.getAlbumType();
            PlayerController.startPlayer(listenhistoryactivity, track, null);
        } else {
            PlayerController.startPlayer(parent.activity, track, null);
        }

    }
}
