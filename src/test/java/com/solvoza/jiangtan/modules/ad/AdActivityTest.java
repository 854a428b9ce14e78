package com.solvoza.jiangtan.modules.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lannorix.contentserver.ContentServer;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Topic;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.TopicAlbumListActivity;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class AdActivityTest {

    private AdActivity ad;
    private AdInfo info;
    private int shown;
    private int clicked;
    private int exposures;
    private int clicks;

    /** Main's featured tab opens the interstitial five seconds after its ad (position 15) arrives. */
    @Before
    public void interstitialFromMain() {
        AppHost.start();
        AdActivity.adShown = false; // a fresh process has shown no interstitial yet
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppHost.settle(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("no interstitial", intent);
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        info = (AdInfo) intent.getSerializableExtra("adInfo");
        assertEquals(info.getImage_paths().get(0), intent.getStringExtra("imageUrl"));
        shown = stat(info.getId() + ":1");
        clicked = stat(info.getId() + ":2");
        exposures = stat(info.getId() + ":exposure");
        clicks = stat(info.getId() + ":click");
        ad = Robolectric.buildActivity(AdActivity.class, intent).setup().visible().get();
    }

    /** Showing the ad reports it (/ad/stat and its monitor URL); a tap opens its link, reports the click and closes. */
    @Test
    public void shownAdIsReportedAndItsTapOpensItsLink() {
        AppHost.settle(500);
        assertTrue(AdActivity.adShown);
        assertEquals(shown + 1, stat(info.getId() + ":1"));
        assertEquals(exposures + 1, stat(info.getId() + ":exposure")); // the ad's exposure monitor URL

        ad.findViewById(R.id.adImage).performClick();
        Intent target = shadowOf(ad).getNextStartedActivity();
        // the server hands out the least shown ad of the position: an album or a topic link
        if (info.getHref().startsWith("single://forward/album/")) {
            assertEquals(AlbumTrackListActivity.class.getName(), target.getComponent().getClassName());
            assertEquals(info.getHref(), "single://forward/album/" + ((Album) target.getSerializableExtra("album")).getId());
        } else {
            assertEquals(TopicAlbumListActivity.class.getName(), target.getComponent().getClassName());
            assertEquals(info.getHref(), "single://forward/topic/" + ((Topic) target.getSerializableExtra("get_extra_data_topic")).getId());
        }
        assertTrue(ad.isFinishing());
        AppHost.settle(500);
        assertEquals(clicked + 1, stat(info.getId() + ":2"));
        assertEquals(clicks + 1, stat(info.getId() + ":click")); // the ad's click monitor URL
    }

    /** The close button only closes the ad. */
    @Test
    public void closeButtonClosesWithoutOpeningTheLink() {
        ad.findViewById(R.id.close).performClick();
        assertTrue(ad.isFinishing());
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    /** How often the server stand-in has counted an ad statistic ("adId:type"). */
    @SuppressWarnings("unchecked")
    private static int stat(String key) {
        try {
            ContentServer server = ContentServer.startForApp();
            Field answers = ContentServer.class.getDeclaredField("answers");
            answers.setAccessible(true);
            Object held = answers.get(server);
            Field stats = held.getClass().getDeclaredField("adStats");
            stats.setAccessible(true);
            synchronized (held) {
                Integer n = ((Map<String, Integer>) stats.get(held)).get(key);
                return n == null ? 0 : n;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
        }
    }
}
