/*
 * Builds pushes from key/value extras, shows one through the push agent's message handler and taps
 * each through its click handler, then follows the started intent through MainActivity to the
 * screen it opens. setUp resets the app with PlayerHost.start before each test. tap reads the
 * activity the application was asked to start, and throughMain builds Main with that intent and
 * returns whatever Main starts during setup, so assertions can read the target screen's extras.
 */
package com.solvoza.jiangtan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Topic;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.MessageCenterActivity;
import com.solvoza.jiangtan.activity.MyFocusedActivity;
import com.solvoza.jiangtan.activity.MySubscribeActivity;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.activity.SplashActivity;
import com.solvoza.jiangtan.activity.TopicAlbumListActivity;
import com.solvoza.jiangtan.activity.WebViewActivity;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.home.me.download.MyNewDownloadActivity;
import com.solvoza.jiangtan.modules.player.PlayerActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(AppHost.Runner.class)
public class PushNotificationTest {

    private Application app;

    @Before
    public void setUp() {
        PlayerHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A push about an album arrives as a notification; tapping it opens Main, which opens the album. */
    @Test
    public void tappedAlbumPushOpensTheAlbum() {
        a_2 push = push("type", "album", "album_id", "1002", "last_download_at", "2026-12-01 08:00:00");
        Notification shown = PushAgent.getInstance(app).getMessageHandler().getNotification(app, push);
        assertNotNull(shown);

        Intent main = tap(push);
        assertTrue(main.getBooleanExtra("fromPush", false));
        Intent album = throughMain(main, AlbumTrackListActivity.class);
        Album opened = (Album) album.getSerializableExtra("album");
        // The id arrives as the string "1002" and comes out as the number 1002 on the album passed
        // along.
        assertEquals(1002, opened.getId());
        assertEquals("2026-12-01 08:00:00", opened.getLastDownloadAt());
    }

    /** Every push type carries its own extras through Main to its own screen. */
    @Test
    public void eachPushTypeOpensItsScreen() {
        // topic_id "2" reaches TopicAlbumListActivity as a Topic with id 2 under the
        // get_extra_data_topic extra.
        assertEquals(2, ((Topic) throughMain(tap(push("type", "topic", "topic_id", "2", "topic_title", "国学启蒙季")),
                TopicAlbumListActivity.class).getSerializableExtra("get_extra_data_topic")).getId());
        throughMain(tap(push("type", "track", "album_id", "1002", "track_id", "100201")), PlayerActivity.class);
        // the push holds only ids: the player finds the track in that album and plays it
        PlayerHost.settle(1500);
        // The binder's current track and state are read only after 1.5 seconds of real time have
        // passed since the player screen opened.
        assertEquals("小熊的月亮", LannoRixApplication.getInstance().playerBinder.getCurrentTrack().getTitle());
        assertEquals(PlayState.PLAYING, LannoRixApplication.getInstance().playerBinder.getPlayState());
        assertEquals("http://127.0.0.1/page/faq", throughMain(tap(push("type", "url", "url_url", "http://127.0.0.1/page/faq",
                "url_title", "常见问题")), WebViewActivity.class).getStringExtra("web_url"));
        // The podcaster id travels as a long, and the default 0 would show that the extra was
        // missing.
        assertEquals(101L, throughMain(tap(push("type", "podcaster", "podcaster_id", "101")),
                PodcastHomePageActivity.class).getLongExtra("extra_podcaster_id", 0));
        // Each of the three update targets opens a different list screen.
        throughMain(tap(push("type", "update", "up_obj", "sub_album")), MySubscribeActivity.class);
        throughMain(tap(push("type", "update", "up_obj", "down_album")), MyNewDownloadActivity.class);
        throughMain(tap(push("type", "update", "up_obj", "follow_podcaster")), MyFocusedActivity.class);
        // messages are for signed-in users: a signed-out user is asked to sign in first
        LannoRixApplication.getInstance().onLogout();
        throughMain(tap(push("type", "message", "nav", "system")), LoginGuideActivity.class);
    }

    /** A signed-in user's message push opens the message center at the page its nav names. */
    @Test
    public void messagePushOpensItsMessagePage() throws Exception {
        Accounts.signedIn("推送");
        // nav system maps to page 2 and reply to page 0, and the -1 default would show that no
        // page was passed. A launch push with no nav also lands on page 2.
        assertEquals(2, throughMain(tap(push("type", "message", "nav", "system")), MessageCenterActivity.class).getIntExtra("which", -1));
        assertEquals(0, throughMain(tap(push("type", "message", "nav", "reply")), MessageCenterActivity.class).getIntExtra("which", -1));
        assertEquals(2, throughMain(tap(push("type", "launch")), MessageCenterActivity.class).getIntExtra("which", -1));
    }

    /** A notification without a type only opens the app at its launcher screen. */
    @Test
    public void pushWithoutTypeOpensTheApp() {
        // Without a type the click goes straight to the launcher screen: the started intent names
        // it and does not pass through Main.
        assertEquals(SplashActivity.class.getName(), tap(push("title", "hello")).getComponent().getClassName());
    }

    private Intent tap(a_2 push) {
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, push);
        // Read from the application's record of started activities, the same context handed to
        // launchApp.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private static Intent throughMain(Intent intent, Class<?> screen) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs Main through create, start and resume, and during those steps Main starts the
        // target screen, which is then read from its shadow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The original intent's extras become the failure message, showing which push Main did not
        // forward.
        assertNotNull(intent.getExtras().toString(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static a_2 push(String... extras) {
        Map<String, String> map = new HashMap<>();
        // Extras come in key/value pairs: an odd count throws on the last key, and a repeated key
        // keeps its last value.
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        a_2 push = new a_2();
        push.u = map;
        return push;
    }
}
