/*
 * Plays a track from an album, goes back to main and checks the 历史 list, replays the track from
 * its row, then clears the history through the confirm dialog. openMain keeps the
 * ActivityController as well as the activity, so main can be paused and resumed. It also keeps the
 * ListenHistoryFragment's view, which the list and empty-state checks read.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.modules.album.AlbumScreens;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.player.PlayerActivity;
import com.solvoza.jiangtan.modules.player.PlayerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class ListenHistoryTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The view of the last ListenHistoryFragment found among main's fragments. The test reads the
     * list and the 清空历史 button from it.
     */
    private View history;

    @Before
    public void openMain() {
        PlayerHost.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        PlayerHost.settle(1000);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListenHistoryFragment) {
                history = fragment.getView();
            }
        }
    }

    /** A played track shows in 历史 with its album and position; tapping it plays it again; 清空历史 empties the list. */
    @Test
    public void playedTrackIsListedReplayedAndCleared() {
        AlbumTrackListActivity album = AlbumScreens.openFromMain(main, "晚安睡前故事");
        PlayerHost.tap(album.getWindow().getDecorView(), "森林里的晚安");
        // 2500 ms of playback lets a position be recorded before the album screen closes.
        PlayerHost.settle(2500);
        album.finish();
        // Main goes through a pause and a resume, as when returning from the album screen, before
        // the history tab is opened.
        controller.pause().resume();
        PlayerHost.tap(main.getWindow().getDecorView(), "历史");
        PlayerHost.settle(800);

        ListView list = (ListView) history.findViewById(R.id.listview);
        assertEquals(1, Screen.rows(list).size());
        String row = Screen.rows(list).get(0);
        // Only the start of the position is fixed, since the reached second depends on playback
        // timing. The track's total length of 00:08 must end the row.
        assertTrue(row, row.startsWith("晚安睡前故事 | 森林里的晚安 | 播放至: 00:0"));
        assertTrue(row, row.endsWith("/00:08"));

        PlayerHost.tap(list.getChildAt(0));
        // Tapping the history row opens the player from main.
        PlayerActivity player = PlayerHost.opened(main, PlayerActivity.class);
        PlayerHost.settle(800);
        assertEquals("森林里的晚安", PlayerScreens.trackName(player));
        player.finish();

        PlayerHost.tap(history, "清空历史");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's tv_ok button confirms the clearing.
        dialog.findViewById(R.id.tv_ok).performClick();
        PlayerHost.settle(800);
        assertEquals(0, Screen.rows(list).size());
        // Once cleared, the list has no rows and the fragment shows its empty-state text.
        assertTrue(Screen.texts(history).contains("还没有收听历史"));
    }
}
