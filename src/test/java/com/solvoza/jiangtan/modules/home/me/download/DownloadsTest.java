/*
 * Drives the main screen through whole-album downloads and checks the 下载 tab from end to end. Each
 * test downloads albums through the album page's 批量下载 sheet, then checks the download list, an
 * album's detail page or the account's server-side list, and deletes items through their confirm
 * dialogs. Before each test the player host is started and a fresh, visible main activity is
 * built, so every test begins on main with its controller at hand. downloadWholeAlbum closes the
 * album page and pauses and resumes main, so downloads() then reads main's 下载 view.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solvoza.jiangtan.Accounts;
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
import com.solvoza.jiangtan.modules.album.DownloadTracksFragment;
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
import java.util.Collections;
import java.util.List;

/**
 * Runs under the app's own runner on a 360×1200dp mdpi screen, which gives the ListViews room for
 * the rows that the tests read through getChildAt.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class DownloadsTest {

    /**
     * Kept so that tests can pause and resume main, which is how they reopen 下载 with fresh
     * content.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        PlayerHost.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // Gives main about a second to finish its first loads before any test taps it.
        PlayerHost.settle(1000);
    }

    /**
     * 批量下载 of a whole album fetches its tracks into the app's storage; 下载 then lists the album,
     * its page lists the tracks, and deleting one there removes it.
     */
    @Test
    public void downloadAlbumThenSeeAndDeleteTracks() {
        // openFromMain hands back the album page already open, and downloadWholeAlbum leaves main
        // showing 下载 afterwards.
        downloadWholeAlbum(AlbumScreens.openFromMain(main, "古诗词唱读"));

        ListView albums = (ListView) downloads().findViewById(R.id.lv_downloadAlbum);
        // Only 古诗词唱读 was downloaded in this test, so there is exactly one row; its text only has
        // to start with the title because the row carries more text after it.
        assertEquals(1, Screen.rows(albums).size());
        assertTrue(Screen.rows(albums).get(0), Screen.rows(albums).get(0).startsWith("古诗词唱读"));

        PlayerHost.tap(albums.getChildAt(0));
        // Tapping the album row opens its detail activity, whose header counts the downloaded
        // tracks and whose list has one row per track, 3 here.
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
        // Row 1 is the album's second track, so tapping it must make 咏鹅 the current track and play
        // it from the local file.
        assertEquals("咏鹅", player.getCurrentTrack().getTitle());
        assertEquals(PlayState.PLAYING, player.getPlayState());
        assertTrue(player.getDataSource().isLocalPlayback());

        // The file belongs to the album's first track, the one shown in row 0 that is deleted
        // next, so checking it before and after shows that deleting removes the file itself and
        // not just the row.
        File file = TrackFiles.getDownloadFile(detail.album.getTrackList().get(0));
        assertTrue(file.isFile());
        tracks.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The delete icon only opens a confirm dialog; nothing is removed until that dialog's
        // tv_ok is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        PlayerHost.settle(800);
        // After the delete, both the header count and the row count drop from 3 to 2, and the file
        // of row 0 is gone from disk.
        assertTrue(Screen.texts(page).toString(), Screen.texts(page).contains("已下载2个节目"));
        assertEquals(2, Screen.rows(tracks).size());
        assertFalse(file.exists());
    }

    /**
     * An album's row shows its own 更新至 line only: deleting the album that has one leaves none on the other row.
     * Opening 下载 keeps a downloaded album in the account's download list.
     */
    @Test
    public void updateLineStaysWithItsAlbum() throws Exception {
        // The first album is downloaded while signed out, and the second after signing in, opened
        // through the 精选 tab.
        downloadWholeAlbum(AlbumScreens.openFromMain(main, "古诗词唱读"));
        Accounts.signedIn("听众");
        PlayerHost.tap(main.getWindow().getDecorView(), "精选");
        PlayerHost.tap(main.getWindow().getDecorView(), "宝宝爱唱的儿歌");
        downloadWholeAlbum(PlayerHost.opened(main, AlbumTrackListActivity.class));
        ListView albums = (ListView) downloads().findViewById(R.id.lv_downloadAlbum);
        // The 更新至 line shows up later than the row itself, so this polls in 100 ms steps, up to
        // 100 times, until row 0 has it; if it never comes, the assertions below fail.
        for (int i = 0; i < 100 && !Screen.texts(albums.getChildAt(0)).contains("更新至: 拔萝卜"); i++) {
            PlayerHost.settle(100);
        }
        // The newer download sits on top, so row 0 is 宝宝爱唱的儿歌 and it carries the 更新至 line.
        assertEquals("宝宝爱唱的儿歌", Screen.texts(albums.getChildAt(0)).get(0));
        assertTrue(Screen.texts(albums.getChildAt(0)).contains("更新至: 拔萝卜"));
        // opening 下载 again keeps the album, still held here, in the account's download list
        controller.pause().resume();
        PlayerHost.settle(800);
        // Reads the account's download list from the server with the signed-in user key, apart
        // from what the screen shows.
        String listed = Accounts.call("/download/albumslist", "user_key",
                LannoRixApplication.getInstance().getUserKey()).toString();
        assertTrue(listed, listed.contains("宝宝爱唱的儿歌"));

        // Deleting row 0 and confirming it leaves a single row, 古诗词唱读, and that row must show no
        // 更新至 text at all.
        albums.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        PlayerHost.settle(800);
        assertEquals(1, albums.getChildCount());
        List<String> row = Screen.texts(albums.getChildAt(0));
        assertEquals("古诗词唱读", row.get(0));
        assertFalse(row.toString(), row.toString().contains("更新至"));
    }

    /**
     * 批量下载 on an album's page: the sheet shows its title first and 全选 once; tapping a track's
     * title ticks it; 全选 and 下载 fetch the whole album. Back on 下载 afterwards.
     */
    private void downloadWholeAlbum(AlbumTrackListActivity album) {
        // Gives the album page time to load before 批量下载 is looked up by its text.
        PlayerHost.settle(1500);
        PlayerHost.tap(album.getWindow().getDecorView(), "批量下载");
        PlayerHost.settle(800);
        View sheet = null;
        // Finds the sheet by fragment type among the album page's fragments; if several match, the
        // last one wins.
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadTracksFragment) {
                sheet = fragment.getView();
            }
        }
        List<String> texts = Screen.texts(sheet);
        // The title must be the sheet's first text and must appear only once, and 全选 must also
        // appear only once.
        assertEquals("批量下载", texts.get(0));
        assertEquals(1, Collections.frequency(texts, "批量下载"));
        assertEquals(1, Collections.frequency(texts, "全选"));
        // The first track row is tapped on its title text, not on its checkbox, and that tap alone
        // must tick the checkbox.
        View first = ((ViewGroup) sheet.findViewById(R.id.tracks)).getChildAt(0);
        PlayerHost.tap(first, Screen.texts(first).get(0));
        assertTrue(((CheckBox) first.findViewById(R.id.selectTrack)).isChecked());

        // 全选 and then downloadNow start fetching the album; the long settle gives the downloads
        // time to finish before the page is closed.
        sheet.findViewById(R.id.selectAllLayout).performClick();
        sheet.findViewById(R.id.downloadNow).performClick();
        PlayerHost.settle(4500);
        // Closing the album page and then pausing and resuming main brings main forward again, so
        // its 下载 fragment shows the new downloads.
        album.finish();
        controller.pause().resume();
        PlayerHost.settle(800);
    }

    /**
     * Looks up main's 下载 fragment view on every call rather than caching it, and fails the test if
     * main has no such fragment.
     */
    private View downloads() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyNewDownloadFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 下载 tab");
    }
}
