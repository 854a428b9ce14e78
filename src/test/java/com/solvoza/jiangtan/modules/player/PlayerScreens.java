package com.solvoza.jiangtan.modules.player;

import android.widget.TextView;

import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.modules.album.AlbumScreens;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

/** The way a person gets to the player from the start screen. */
public final class PlayerScreens {

    private PlayerScreens() {
    }

    /** Opens the album from the start screen, taps the track in it, then the mini player: the player screen. */
    public static PlayerActivity playFromMain(MainActivity main, String album, String track) {
        AlbumTrackListActivity albumScreen = AlbumScreens.openFromMain(main, album);
        PlayerHost.tap(albumScreen.getWindow().getDecorView(), track);
        PlayerHost.settle(800);
        PlayerHost.tap(albumScreen.findViewById(R.id.tv_track));
        PlayerActivity player = PlayerHost.opened(albumScreen, PlayerActivity.class);
        PlayerHost.settle(800);
        return player;
    }

    /** The track the player screen shows. */
    public static String trackName(PlayerActivity player) {
        return ((TextView) player.findViewById(R.id.tv_track_name)).getText().toString();
    }
}
