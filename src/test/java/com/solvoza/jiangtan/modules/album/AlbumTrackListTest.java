/*
 * Checks the album track list screen reached through AlbumScreens.openFromMain: its header texts,
 * track order, the sort toggle and that the chosen sort outlives the screen, and the 继续播放 entry
 * for an album with a played track. Each test starts from a freshly built main activity. The
 * settle pauses let the album data load before texts and rows are read.
 */
package com.solvoza.jiangtan.modules.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class AlbumTrackListTest {

    /**
     * Rebuilt by openMain before each test.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        PlayerHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        PlayerHost.settle(1000);
    }

    /** 下载 tab, empty → 立即去看看 → 专辑订阅榜 → an album: its header and tracks; 排序 reverses them and is kept. */
    @Test
    public void openAlbumFromRankSeeTracksAndSort() {
        AlbumTrackListActivity albumScreen = AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌");
        View screen = albumScreen.getWindow().getDecorView();
        List<String> texts = Screen.texts(screen);
        // Screen.texts gathers the visible texts of the whole window, so these checks only need
        // the header strings to appear somewhere on it.
        assertTrue(texts.contains("小雨姐姐"));
        assertTrue(texts.contains("节目 (4)"));
        assertTrue(texts.contains("共4集"));
        assertEquals("[小星星, 两只老虎, 数鸭子, 拔萝卜]", AlbumScreens.trackTitles(albumScreen).toString());

        PlayerHost.tap(screen, "排序");
        PlayerHost.settle(1500);
        // One tap of 排序 turns the four-track order around.
        assertEquals("[拔萝卜, 数鸭子, 两只老虎, 小星星]", AlbumScreens.trackTitles(albumScreen).toString());
        // Sort mode 1 is stored for album 1001, the album opened here, as soon as the order is
        // reversed.
        assertEquals(1, PlayHistoryStore.getInstance().getAlbumSort(1001));

        // the chosen order is the album's from now on
        albumScreen.finish();
        // Going through the whole path again builds a new album screen, so the reversed order here
        // can only come from the stored sort.
        assertEquals("[拔萝卜, 数鸭子, 两只老虎, 小星星]", AlbumScreens.trackTitles(AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌")).toString());
    }

    /** An album with a played track opens on that track's page and offers 继续播放, which plays it on. */
    @Test
    public void albumContinuesWithTheLastPlayedTrack() {
        AlbumTrackListActivity albumScreen = AlbumScreens.openFromMain(main, "晚安睡前故事");
        // Tapping the track row starts playback of that track.
        PlayerHost.tap(albumScreen.getWindow().getDecorView(), "森林里的晚安");
        PlayerHost.settle(1500);
        // Toggling pauses the track the tap started, so the album is left with a played track that
        // is not playing. The final check that it is PLAYING again shows that 继续播放 resumed it.
        LannoRixApplication.getInstance().playerBinder.togglePlayPause();
        albumScreen.finish();

        albumScreen = AlbumScreens.openFromMain(main, "晚安睡前故事");
        View screen = albumScreen.getWindow().getDecorView();
        // The reopened screen lists the last played track among its rows.
        assertTrue(AlbumScreens.trackTitles(albumScreen).contains("森林里的晚安"));
        PlayerHost.tap(screen, "继续播放：森林里的晚安");
        PlayerHost.settle(500);
        NewPlayerService.PlayerBinder player = LannoRixApplication.getInstance().playerBinder;
        assertEquals("森林里的晚安", player.getCurrentTrack().getTitle());
        assertEquals(PlayState.PLAYING, player.getPlayState());
    }
}
