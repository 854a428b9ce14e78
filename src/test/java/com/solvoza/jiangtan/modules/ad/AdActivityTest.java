package com.solvoza.jiangtan.modules.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class AdActivityTest {

    private AdActivity ad;
    private AdInfo info;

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
        ad = Robolectric.buildActivity(AdActivity.class, intent).setup().visible().get();
    }

    /** Showing the ad calls its exposure monitor URL; a tap opens its link, calls its click monitor URL and closes. */
    @Test
    public void shownAdIsReportedAndItsTapOpensItsLink() {
        AppHost.settle(500);
        assertTrue(AdActivity.adShown);
        until(() -> monitored(info.getExposure_url()));
        assertTrue(monitored(info.getExposure_url()));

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
        until(() -> monitored(info.getClick_url()));
        assertTrue(monitored(info.getClick_url()));
    }

    /** The close button only closes the ad. */
    @Test
    public void closeButtonClosesWithoutOpeningTheLink() {
        ad.findViewById(R.id.close).performClick();
        assertTrue(ad.isFinishing());
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    /** Whether the app has called a monitor URL of the ad and got it (AdDisplayHelper logs each call). */
    private static boolean monitored(String url) {
        return ShadowLog.getLogsForTag("AdDisplayHelper").stream().anyMatch(l -> l.msg.equals("monitor " + url + " -> 200"));
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
        }
    }
}
