/*
 * Exercises playback from the main screen: playing album tracks, the mini player and both player
 * screens, the controls and the playlist. It also covers likes, follows and subscriptions checked
 * against the server, the sleep timer, and how network changes are handled. Before each test the
 * player host is started, with its service kept for the timer check, and a visible main is built
 * and given a second to settle. Most tests reach the player through PlayerScreens.playFromMain,
 * then read state from the app's playerBinder or from the server through Accounts.call. The app is
 * given time to settle after each action before its effect is checked.
 */
package com.solvoza.jiangtan.modules.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.business.storage.AlbumTrackCache;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.modules.album.AlbumScreens;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Runs on a tall 360×1200dp mdpi screen like the download tests, so lists and player views have
 * room to lay out.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class PlayerTest {

    /**
     * The service from PlayerHost.start is kept so that sleepTimerFromPlayer can read its
     * autoExitSeconds.
     */
    private NewPlayerService service;
    private MainActivity main;

    @Before
    public void openMain() {
        service = PlayerHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        PlayerHost.settle(1000);
    }

    /** A track tapped in an album plays; the mini player opens the player, whose controls go to the next track and pause. */
    @Test
    public void playTrackFromAlbumAndUseControls() {
        // Tapping a title on the album page plays it, and the page's own mini player text,
        // tv_track, shows that title.
        AlbumTrackListActivity album = AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌");
        PlayerHost.tap(album.getWindow().getDecorView(), "小星星");
        PlayerHost.settle(800);
        NewPlayerService.PlayerBinder player = LannoRixApplication.getInstance().playerBinder;
        assertEquals(PlayState.PLAYING, player.getPlayState());
        TextView mini = (TextView) album.findViewById(R.id.tv_track);
        assertEquals("小星星", mini.getText().toString());

        // Tapping that mini player text opens PlayerActivity, which shows the album in
        // fl_player_album and the podcaster's name.
        PlayerHost.tap(mini);
        PlayerActivity screen = PlayerHost.opened(album, PlayerActivity.class);
        PlayerHost.settle(800);
        assertEquals("小星星", PlayerScreens.trackName(screen));
        assertTrue(Screen.texts(screen.findViewById(R.id.fl_player_album)).contains("宝宝爱唱的儿歌"));
        assertEquals("小雨姐姐", ((TextView) screen.findViewById(R.id.tv_podcastor_name)).getText().toString());

        // btn_next moves from 小星星 to 两只老虎, the album's next track, and playback stays PLAYING.
        screen.findViewById(R.id.btn_next).performClick();
        PlayerHost.settle(800);
        assertEquals("两只老虎", PlayerScreens.trackName(screen));
        assertEquals(PlayState.PLAYING, player.getPlayState());

        screen.findViewById(R.id.btn_pause).performClick();
        PlayerHost.settle(300);
        assertEquals(PlayState.PAUSED, player.getPlayState());
    }

    /**
     * The notification's player screen (PlayFragment) shows the album card of an album that has a tag image, and
     * the track's description once its details load.
     */
    @Test
    public void notificationPlayerShowsTaggedAlbum() {
        AlbumTrackListActivity albumScreen = AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌");
        PlayerHost.tap(albumScreen.getWindow().getDecorView(), "小星星");
        PlayerHost.settle(800);
        NewPlayerService.PlayerBinder player = LannoRixApplication.getInstance().playerBinder;
        Album album = player.getAlbum();
        // Reusing the album's own image URL as its tag image gives the album the tag image that
        // the card needs.
        album.setTagImageUrl(album.getImageUrl());
        // Creates PlayerService and gives the app's player controller a one-track queue of the
        // current track and album, before building the activity-package PlayerActivity, not this
        // package's, which must show that album and track.
        Robolectric.buildService(PlayerService.class).create();
        LannoRixApplication.getInstance().getPlayerController()
                .setPlaylist(new PlaybackQueue(Collections.singletonList(player.getCurrentTrack()), album));
        com.solvoza.jiangtan.activity.PlayerActivity screen =
                Robolectric.buildActivity(com.solvoza.jiangtan.activity.PlayerActivity.class).setup().visible().get();
        PlayerHost.settle(800);
        assertEquals("宝宝爱唱的儿歌", ((TextView) screen.findViewById(R.id.album_name)).getText().toString());
        assertEquals("宝宝爱唱的儿歌 第1集：小星星", ((TextView) screen.findViewById(R.id.player_podcaster_words)).getText().toString());
    }

    /** A track plays to its end and the album's next one follows. */
    @Test
    public void nextTrackFollowsWhenOneEnds() throws Exception {
        // Four seconds of settling must play 静夜思 to its end, so that the player screen then names
        // 咏鹅 and is still PLAYING.
        PlayerActivity screen = PlayerScreens.playFromMain(main, "古诗词唱读", "静夜思");
        assertEquals("静夜思", PlayerScreens.trackName(screen));
        PlayerHost.settle(4000);
        assertEquals("咏鹅", PlayerScreens.trackName(screen));
        assertEquals(PlayState.PLAYING, LannoRixApplication.getInstance().playerBinder.getPlayState());
        // the track played on (its page merged in again) is reported heard now, not at 1970-01-01 (大家都在听)
        JsonObject heard = Accounts.call("/userListening").getAsJsonObject("data").getAsJsonArray("data_list")
                .get(0).getAsJsonObject().getAsJsonObject("content");
        assertEquals("咏鹅", heard.get("title").getAsString());
        assertFalse(heard.get("updated").getAsString(), heard.get("updated").getAsString().startsWith("1970"));
    }

    /** Playing another album drops the one played before, row and tracks, from the local album cache. */
    @Test
    public void anotherAlbumReplacesTheCachedOne() {
        // Plays one album and then another. After that, looking up the first album by its id and
        // title in AlbumTrackCache must give null, while the second is found under its own id and
        // title.
        PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        Album first = LannoRixApplication.getInstance().playerBinder.getAlbum();
        PlayerScreens.playFromMain(main, "古诗词唱读", "静夜思");
        Album second = LannoRixApplication.getInstance().playerBinder.getAlbum();
        PlayerHost.settle(300);
        AlbumTrackCache cache = new AlbumTrackCache(RuntimeEnvironment.getApplication());
        assertNull(cache.getAlbum(first.getId(), first.getTitle()));
        assertEquals("古诗词唱读", cache.getAlbum(second.getId(), second.getTitle()).getTitle());
    }

    /** The playlist lists the album's tracks; choosing one plays it. */
    @Test
    public void playlistPlaysTheChosenTrack() {
        PlayerActivity screen = PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        // iv_track_list opens PlayerTrackListActivity; tapping 数鸭子 there must change the track
        // name on the player screen that is still open.
        screen.findViewById(R.id.iv_track_list).performClick();
        PlayerTrackListActivity list = PlayerHost.opened(screen, PlayerTrackListActivity.class);
        PlayerHost.settle(800);
        PlayerHost.tap(list.getWindow().getDecorView(), "数鸭子");
        PlayerHost.settle(800);
        assertEquals("数鸭子", PlayerScreens.trackName(screen));
    }

    /**
     * Signed in, 喜欢, 关注 and the album card's 订阅 reach the server: the track is in the user's
     * likes, the podcaster followed, the album subscribed.
     */
    @Test
    public void likeFollowAndSubscribe() throws Exception {
        // Signing in first makes the like, follow and subscribe calls go to the server under this
        // user.
        Accounts.signedIn("听众");
        PlayerActivity screen = PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        screen.findViewById(R.id.rl_player_like).performClick();
        PlayerHost.settle(500);
        // One like from this user must show as a count of 1; 关注 is then found by its text, and the
        // same view must read 已关注 afterwards.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_player_like_count)).getText().toString());
        PlayerHost.tap(screen.getWindow().getDecorView(), "关注");
        PlayerHost.settle(500);
        assertEquals("已关注", ((TextView) screen.findViewById(R.id.tv_podcastor_follow)).getText().toString());

        PlayerHost.tap(screen.findViewById(R.id.tv_subscribe));
        PlayerHost.settle(500);
        assertEquals("已订阅", ((TextView) screen.findViewById(R.id.tv_subscribe)).getText().toString());

        // Each list is fetched from the server with the stored user token as user_key and checked
        // by searching its JSON text for the track, the podcaster or the album name.
        String user = AppSettings.getUserToken();
        JsonObject likes = Accounts.call("/user/likelist", "user_key", user).getAsJsonObject("data");
        assertTrue(likes.toString(), likes.toString().contains("小星星"));
        JsonObject follows = Accounts.call("/user/PodcastList", "user_key", user).getAsJsonObject("data");
        assertTrue(follows.toString(), follows.toString().contains("小雨姐姐"));
        JsonObject subscribed = Accounts.call("/user/subscribealbums", "user_key", user).getAsJsonObject("data");
        assertTrue(subscribed.toString(), subscribed.toString().contains("宝宝爱唱的儿歌"));

        // 喜欢 again takes the like back, sent with the track's album
        screen.findViewById(R.id.rl_player_like).performClick();
        PlayerHost.settle(500);
        likes = Accounts.call("/user/likelist", "user_key", user).getAsJsonObject("data");
        assertFalse(likes.toString(), likes.toString().contains("小星星"));
    }

    /** Signed out, the album card's 订阅 opens the login screen; once it answers signed in, the album is subscribed. */
    @Test
    public void subscribeAfterSigningIn() throws Exception {
        // While signed out, 订阅 starts LoginGuideActivity for a result instead of subscribing.
        PlayerActivity screen = PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        PlayerHost.tap(screen.findViewById(R.id.tv_subscribe));
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginGuideActivity.class.getName(), login.intent.getComponent().getClassName());
        // The test signs in itself, then delivers RESULT_OK for the login intent back to the
        // player screen, and that result alone must complete the subscription.
        Accounts.signedIn("听众");
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        PlayerHost.settle(500);
        assertEquals("已订阅", ((TextView) screen.findViewById(R.id.tv_subscribe)).getText().toString());
        JsonObject subscribed = Accounts.call("/user/subscribealbums", "user_key", AppSettings.getUserToken()).getAsJsonObject("data");
        assertTrue(subscribed.toString(), subscribed.toString().contains("宝宝爱唱的儿歌"));
    }

    /** 定时 → 10分钟后 sets the service's sleep timer. */
    @Test
    public void sleepTimerFromPlayer() {
        PlayerActivity screen = PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        // ll_exit_time opens the control fragment's exitTimePopup, and tv_exit_time_2 in its
        // content view is the ten-minute entry.
        screen.findViewById(R.id.ll_exit_time).performClick();
        PlayerHost.settle(300);
        PlayerControlFragment control = screen.controlFragment;
        control.exitTimePopup.getContentView().findViewById(R.id.tv_exit_time_2).performClick();
        PlayerHost.settle(1200);
        // Ten minutes is 600 seconds; after about 1.2 s of settling the countdown must be between
        // 591 and 600, and the label must start with 09:5, that is 9 minutes and fifty-odd seconds
        // left.
        assertTrue(String.valueOf(service.autoExitSeconds), service.autoExitSeconds > 590 && service.autoExitSeconds <= 600);
        assertTrue(((TextView) screen.findViewById(R.id.tv_exit_time)).getText().toString(),
                ((TextView) screen.findViewById(R.id.tv_exit_time)).getText().toString().startsWith("09:5"));
    }

    /** On mobile data with data saving on, a track that starts is paused and the prompt asks; 确定 plays it on. */
    @Test
    public void mobileDataPromptConfirmPlaysOn() {
        AlbumTrackListActivity album = AlbumScreens.openFromMain(main, "宝宝爱唱的儿歌");
        // The active network becomes a connected TYPE_MOBILE network before the track is tapped,
        // so the check runs as playback starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PlayerHost.tap(album.getWindow().getDecorView(), "小星星");
        PlayerHost.settle(800);
        NewPlayerService.PlayerBinder player = LannoRixApplication.getInstance().playerBinder;
        // The track must come up PAUSED with NetChangePromptActivity open; its 确定 button lives in
        // the latest dialog.
        assertEquals(PlayState.PAUSED, player.getPlayState());
        NetChangePromptActivity prompt = PlayerHost.opened(album, NetChangePromptActivity.class);
        PlayerHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        PlayerHost.settle(500);
        // 确定 must finish the prompt activity and resume playback.
        assertTrue(prompt.isFinishing());
        assertEquals(PlayState.PLAYING, player.getPlayState());
    }

    /** The connection drops while a track plays: with the app on top it says so, with none of its screens there it goes on quietly. */
    @Test
    public void lostConnectionIsToldOnScreen() {
        PlayerScreens.playFromMain(main, "宝宝爱唱的儿歌", "小星星");
        Context app = RuntimeEnvironment.getApplication();
        // Removes the active network and broadcasts CONNECTIVITY_ACTION while no running task is
        // set, so no_net_toast must not be the latest toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PlayerHost.settle(300);
        assertFalse(app.getString(R.string.no_net_toast).equals(ShadowToast.getTextOfLatestToast()));

        // A running task whose top activity is main puts the app on top, so the same broadcast
        // must now show no_net_toast.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PlayerHost.settle(300);
        assertEquals(app.getString(R.string.no_net_toast), ShadowToast.getTextOfLatestToast());
    }
}
