/*
 * Tests the mini player bar at the foot of the main screen, once with a track already playing and
 * once with nothing loaded. In the playing case an album is fetched from the server and a start
 * intent is sent to the player service. The service's own binder is used to watch the play state,
 * and main is built afterwards so the bar picks up what is already playing. Both helpers poll in
 * 100 ms steps: until waits for any condition, and albumFromServer waits for the API callback
 * before returning the album.
 */
package com.solvoza.jiangtan.modules.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.Screen;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.lib.ApiConfigImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class MiniPlayerTest {

    /** The bar at the foot of Main shows what plays, pauses it, and opens the player. */
    @Test
    public void barShowsPlayingTrackPausesAndOpensPlayer() {
        NewPlayerService service = PlayerHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // Album 1002 is fetched the same way the album screen gets it, and its track at index 0 is
        // started with a copy of its track list.
        Album album = albumFromServer(1002);
        PlayerIntents.sendStart(app, album, new ArrayList<Track>(album.getTrackList()), 0, null);
        // Calls onBind on the service object itself to get a binder for reading its state, without
        // binding through an activity.
        NewPlayerService.PlayerBinder binder = (NewPlayerService.PlayerBinder) service.onBind(new Intent());
        // Waits for PLAYING before main is built, so the bar has a track to show from the start.
        until(() -> binder.getPlayState() == PlayState.PLAYING);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View bar = main.findViewById(R.id.fl_player);
        // The bar fills in after main appears, so the test waits for 晚安睡前故事 before reading the
        // bar's texts, which must also hold the first track's title.
        until(() -> Screen.texts(bar).contains("晚安睡前故事"));
        List<String> texts = Screen.texts(bar);
        assertTrue(texts.toString(), texts.contains(album.getTrackList().get(0).getTitle()));
        assertTrue(texts.toString(), texts.contains("晚安睡前故事"));

        assertEquals(PlayState.PLAYING, binder.getPlayState());
        // From PLAYING, one click on ll_pause_or_play must leave the binder PAUSED.
        bar.findViewById(R.id.ll_pause_or_play).performClick();
        PlayerHost.settle(300);
        assertEquals(PlayState.PAUSED, binder.getPlayState());

        // Clicking the bar's root, once it has a track, starts this package's PlayerActivity from
        // main.
        bar.findViewById(R.id.root).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With nothing loaded the bar shows its placeholder and a tap opens nothing. */
    @Test
    public void idleBarShowsPlaceholderAndOpensNothing() {
        PlayerHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        PlayerHost.settle(500);
        View bar = main.findViewById(R.id.fl_player);
        // With nothing loaded, the bar shows two placeholder lines, and clicking its root starts
        // no activity, so the next started activity is null.
        assertTrue(Screen.texts(bar).containsAll(java.util.Arrays.asList("听见好声音", "好故事，在路上")));
        bar.findViewById(R.id.root).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** An album with its first page of tracks, as the album screen gets it from the server. */
    public static Album albumFromServer(int id) {
        // A one-slot array lets the anonymous callback hand its result back; success and failure
        // both store it, so the wait below ends either way.
        final ApiResult[] got = new ApiResult[1];
        ApiConfigImpl.getClient().fetchAlbumDetail(RuntimeEnvironment.getApplication(), id, 1, 20, 0, new RequestCallback() {
            @Override
            public void onResponse(ApiResult result) {
                got[0] = result;
            }

            @Override
            public void onFailure(ApiResult result) {
                got[0] = result;
            }
        });
        // Waits at most 50 × 100 ms; result code 0 is required, so a failed call stops the test
        // here before its data is cast to Album.
        for (int i = 0; i < 50 && got[0] == null; i++) {
            PlayerHost.settle(100);
        }
        assertEquals(0, got[0].getCode());
        return (Album) got[0].getData();
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        // Returns as soon as the condition holds and does not fail when it never does, leaving
        // that to the caller's assertions.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            PlayerHost.settle(100);
        }
    }
}
