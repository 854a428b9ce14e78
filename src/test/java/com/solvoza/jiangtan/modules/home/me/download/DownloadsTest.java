package com.solvoza.jiangtan.modules.home.me.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.modules.album.AlbumScreens;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.home.danxingben.MyNewDownloadFragment;
import com.solvoza.lib.util.TrackFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class DownloadsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        PlayerHost.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        PlayerHost.settle(1000);
    }

    /**
     * 批量下载 of a whole album fetches its tracks into the app's storage; 下载 then lists the album,
     * its page lists the tracks, and deleting one there removes it.
     */
    @Test
    public void downloadAlbumThenSeeAndDeleteTracks() {
        AlbumTrackListActivity album = AlbumScreens.openFromMain(main, "古诗词唱读");
        PlayerHost.tap(album.getWindow().getDecorView(), "批量下载");
        PlayerHost.settle(800);
        View screen = album.getWindow().getDecorView();
        screen.findViewById(R.id.selectAllLayout).performClick();
        screen.findViewById(R.id.downloadNow).performClick();
        PlayerHost.settle(4500);
        album.finish();
        controller.pause().resume();
        PlayerHost.settle(800);

        ListView albums = (ListView) downloads().findViewById(R.id.lv_downloadAlbum);
        assertEquals(1, Screen.rows(albums).size());
        assertTrue(Screen.rows(albums).get(0), Screen.rows(albums).get(0).startsWith("古诗词唱读"));

        PlayerHost.tap(albums.getChildAt(0));
        DownloadAlbumDetailActivity detail = PlayerHost.opened(main, DownloadAlbumDetailActivity.class);
        PlayerHost.settle(800);
        View page = detail.getWindow().getDecorView();
        assertTrue(Screen.texts(page).contains("已下载3个节目"));
        ListView tracks = (ListView) detail.findViewById(R.id.lv_track_list);
        assertEquals(3, Screen.rows(tracks).size());
        assertTrue(Screen.rows(tracks).get(0), Screen.rows(tracks).get(0).startsWith("静夜思 | 0.1MB"));

        // a downloaded track plays from its file
        PlayerHost.tap(tracks.getChildAt(1));
        PlayerHost.settle(600);
        NewPlayerService.PlayerBinder player = LannoRixApplication.getInstance().playerBinder;
        assertEquals("咏鹅", player.getCurrentTrack().getTitle());
        assertEquals(PlayState.PLAYING, player.getPlayState());
        assertTrue(player.getDataSource().isLocalPlayback());

        File file = TrackFiles.getDownloadFile(detail.album.getTrackList().get(0));
        assertTrue(file.isFile());
        tracks.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        PlayerHost.settle(800);
        assertTrue(Screen.texts(page).toString(), Screen.texts(page).contains("已下载2个节目"));
        assertEquals(2, Screen.rows(tracks).size());
        assertFalse(file.exists());
    }

    private View downloads() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyNewDownloadFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 下载 tab");
    }
}
