/*
 * Checks which screen or service each kind of link starts and with which extras. Every link goes
 * through UriRouter.navigate from one plain activity, and Robolectric's shadows record the intents
 * that result. The open helper navigates, takes the next started activity, checks its class and
 * hands back the intent for the caller to read the extras. The track links also check the player
 * service's start intent, and one test lets the player actually play. Links that must start
 * nothing are checked against a null next started activity.
 */
package com.solvoza.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.Tag;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.activity.ClassifyAlbumNewListActivity;
import com.solvoza.jiangtan.activity.LikeMoreActivity;
import com.solvoza.jiangtan.activity.LiveActivity;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.MoreListActivity;
import com.solvoza.jiangtan.activity.MoreListenerActivity;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.activity.RankListActivity;
import com.solvoza.jiangtan.activity.RecentAddActivity;
import com.solvoza.jiangtan.activity.TopicAlbumListActivity;
import com.solvoza.jiangtan.activity.TopicListActivity;
import com.solvoza.jiangtan.activity.WebViewActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.jiangtan.modules.home.discovery.HenanActivity;
import com.solvoza.jiangtan.modules.home.ranklist.RankListPagesActivity;
import com.solvoza.jiangtan.modules.player.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Each kind of link the server puts in banners, ads and pushes opens its screen with its id. */
@RunWith(AppHost.Runner.class)
public class UriRouterTest {

    /**
     * The activity every link is navigated from; its shadow records every activity it starts.
     */
    private Activity from;

    @Before
    public void setUp() {
        AppHost.start();
        // The activity is only created, not resumed: the tests read what it starts, not what it
        // shows.
        from = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void forwardLinksOpenTheirScreensWithTheirIds() {
        assertEquals(1002, ((Album) open("single://forward/album/1002", AlbumTrackListActivity.class).getSerializableExtra("album")).getId());
        // Two classes named PodcastActivity exist. The album tag link opens the one in the
        // activity package, and the radio link below opens the one in modules.podcast.
        Tag tag = (Tag) open("single://forward/album/tag/3", com.solvoza.jiangtan.activity.PodcastActivity.class).getSerializableExtra("podcast_tag");
        assertEquals(3, tag.getId());
        // The link holds only the tag's id; the name is the "链接" that open passes as navigate's
        // third argument.
        assertEquals("链接", tag.getName());
        assertEquals(2, ((Topic) open("single://forward/topic/2", TopicAlbumListActivity.class).getSerializableExtra("get_extra_data_topic")).getId());
        assertEquals(101L, open("single://forward/podcast/101", PodcastHomePageActivity.class).getLongExtra("extra_podcaster_id", 0));
        assertEquals("5", open("single://forward/radio/0/5", com.solvoza.jiangtan.modules.podcast.PodcastActivity.class).getStringExtra("tagId"));
        open("single://forward/rank/contentHot/24", RankListPagesActivity.class);
        assertEquals(592, ((Category) open("single://forward/hotChannel/592", ClassifyAlbumNewListActivity.class).getSerializableExtra("data_category")).getId());
        // In a categorySecondFM link the first and third path parts are the category and
        // sub-category ids, here 592 and 5921; the name parts x and y are not checked.
        Category second = (Category) open("single://forward/categorySecondFM/592/x/5921/y", ClassifyAlbumNewListActivity.class).getSerializableExtra("data_category");
        assertEquals(592, second.getId());
        assertEquals(5921, second.getSubcategoryId());
        assertEquals(3, open("single://forward/more/3", MoreListActivity.class).getIntExtra("categoryId", 0));
        assertEquals(1, open("single://forward/live/1", LivePlayerActivity.class).getIntExtra("id", 0));
        assertEquals("3", open("single://forward/likeMore/3", LikeMoreActivity.class).getStringExtra("recommend_category_id"));
        open("single://forward/homepageLive", LiveActivity.class);
        open("single://forward/homepageRank", RankListActivity.class);
        // homepageRank3 opens no screen of its own but the main screen, with tabIndex 2.
        assertEquals(2, open("single://forward/homepageRank3", MainActivity.class).getIntExtra("tabIndex", 0));
        open("single://forward/topics", TopicListActivity.class);
        open("single://forward/albumLatestAdd", RecentAddActivity.class);
        open("single://forward/publicListening", MoreListenerActivity.class);
        open("single://forward/hbcfm-homepage-baby", HenanActivity.class);
        // A plain http link opens the web view, with the whole address as web_url.
        assertEquals("http://127.0.0.1/page/faq", open("http://127.0.0.1/page/faq", WebViewActivity.class).getStringExtra("web_url"));
    }

    /**
     * A track link and a bare mp3 link open the player and hand the track to the player service; the
     * linked track, which names no album, plays within its own album.
     */
    @Test
    public void trackLinksStartThePlayer() {
        // This test needs the player to really play, so the player host is started before any link
        // is opened.
        PlayerHost.start();
        open("single://forward/content/100201", PlayerActivity.class);
        // Besides the player screen, the link starts the player service with action_start and the
        // track in play_track, which lastStartedService reads.
        Intent play = lastStartedService();
        assertEquals("action_start", play.getAction());
        assertEquals(100201, ((Track) play.getSerializableExtra("play_track")).getId());
        PlayerHost.settle(1500);
        NewPlayerService.PlayerBinder player = LannoRixApplication.getInstance().playerBinder;
        // After settling, the application's player binder reports the linked track playing within
        // its own album, although the link gave only the track id.
        assertEquals(PlayState.PLAYING, player.getPlayState());
        assertEquals("小熊的月亮", player.getCurrentTrack().getTitle());
        assertEquals("晚安睡前故事", player.getAlbum().getTitle());

        String mp3 = "http://127.0.0.1:8080/audio/100201.wav";
        // For an mp3 link, everything after mp3Url/ becomes the track's 32 kbit address, and the
        // album's title is navigate's third argument.
        open("single://forward/mp3Url/" + mp3, PlayerActivity.class);
        play = lastStartedService();
        Track track = (Track) play.getSerializableExtra("play_track");
        assertEquals(mp3, track.getTrackUrl32kbits());
        assertEquals("链接", ((Album) play.getSerializableExtra("play_album")).getTitle());
    }

    /** Links without an id, of an unknown type or of no scheme open nothing. */
    @Test
    public void incompleteOrUnknownLinksOpenNothing() {
        // The list covers a missing id, a non-numeric id, a type with an id that still opens
        // nothing, an unknown type, a single link that is not a forward, another scheme, an empty
        // string and null.
        for (String link : new String[] {"single://forward/album/", "single://forward/topic/abc",
                "single://forward/web/1", "single://forward/nothing/1", "single://close", "ftp://x/y", "", null}) {
            UriRouter.navigate(from, link, "链接");
            // getNextStartedActivity removes what it returns, so each link is checked only against
            // what it started itself.
            assertNull(link, shadowOf(from).getNextStartedActivity());
        }
    }

    /**
     * A bare mp3 link keeps its address whole, even one with "forward/" in its path; a likeMore
     * link without its category or an mp3 link without an address opens nothing.
     */
    @Test
    public void mp3AddressKeptWholeAndBareLinksOpenNothing() {
        // The address contains "/forward/", so the router must not cut the path there; the full
        // URL has to reach the track.
        String mp3 = "http://127.0.0.1:8080/forward/100201.wav";
        open("single://forward/mp3Url/" + mp3, PlayerActivity.class);
        assertEquals(mp3, ((Track) lastStartedService().getSerializableExtra("play_track")).getTrackUrl32kbits());

        for (String link : new String[] {"single://forward/likeMore", "single://forward/mp3Url/"}) {
            UriRouter.navigate(from, link, "链接");
            assertNull(link, shadowOf(from).getNextStartedActivity());
        }
    }

    private static Intent lastStartedService() {
        // getAllStartedServices keeps every start in order, so the last entry belongs to the link
        // just opened.
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        return started.get(started.size() - 1);
    }

    private Intent open(String link, Class<?> screen) {
        UriRouter.navigate(from, link, "链接");
        // The next started activity is taken and removed here, so open never sees an intent left
        // over from an earlier call.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue(link + " opened nothing", started != null);
        // The link is used as the assertion message, so a wrong screen names the link that opened
        // it.
        assertEquals(link, screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
