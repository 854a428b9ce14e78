/*
 * Play control for the playing action bar: while the helper's player is playing it toggles through
 * PlayerController.playOrPause and logs a "nav_playing" event, and otherwise it starts playback of
 * this listener's track.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.util.PlayerController;

final class TrackPlayClickListener implements View.OnClickListener {
    
    TrackPlayClickListener(PlayingActionBarHelper holder, Track track) {
        this.holder = holder;
        this.track = track;
    }
    
    private final PlayingActionBarHelper holder;
    private final Track track;

    @Override
    public void onClick(View v) {
        // A missing player, or one that is not playing, takes the else branch, so the bound track
        // is started rather than resumed.
        if (holder.player != null && holder.player.isPlaying()) {
            PlayerController.playOrPause();
            // 事件统计
            EventTracker.logEvent(holder.context, holder.pageName, "nav_playing", null);
        } else {
            track.getAlbumType();
            PlayerController.startPlayer(holder.context, track, null);
        }
        
    }
}
