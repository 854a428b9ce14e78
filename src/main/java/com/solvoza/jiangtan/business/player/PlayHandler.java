/*
 * Receives play requests carrying a Track and loads that track's album page, which
 * PlayResultCallback then starts playing.
 */
package com.solvoza.jiangtan.business.player;

import android.os.Handler;
import android.os.Message;

import com.lannorix.lib.api2.model.Track;

final class PlayHandler extends Handler {
    final PlayerDataSource owner;

    PlayHandler(PlayerDataSource dataSource) {
        owner = dataSource;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message must carry a Track in obj; playTrack is the sender.
        final Track track = (Track) msg.obj;
        AlbumTrackLoader.loadTrackPage(owner.context, track.getAlbumId(), track.getId(), new PlayResultCallback(this));
    }
}
