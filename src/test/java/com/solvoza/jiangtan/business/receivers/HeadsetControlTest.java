/*
 * Checks how the player reacts to headset and media-button broadcasts. The first test plays an
 * album through the player service and reads its state through the binder from onBind. It checks
 * that plugging in keeps playback going, while unplugging or the noisy broadcast pauses it. The
 * second test sends media-button key events as ordered broadcasts and reads the action of each
 * intent started for PlayerService. It therefore checks the command sent, not what the service
 * then does.
 */
package com.solvoza.jiangtan.business.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.modules.player.MiniPlayerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import java.util.function.BooleanSupplier;

@RunWith(AppHost.Runner.class)
public class HeadsetControlTest {

    /** Plugging a headset in changes nothing; pulling it out, or sound becoming noisy, pauses what plays. */
    @Test
    public void unpluggingTheHeadsetPausesPlayback() {
        // PlayerHost.start returns the service instance whose binder is queried below.
        NewPlayerService service = PlayerHost.start();
        Application app = RuntimeEnvironment.getApplication();
        Album album = MiniPlayerTest.albumFromServer(1001);
        // Starts playback at track 0 of a copy of the album's track list.
        PlayerIntents.sendStart(app, album, new ArrayList<Track>(album.getTrackList()), 0, null);
        NewPlayerService.PlayerBinder player = (NewPlayerService.PlayerBinder) service.onBind(new Intent());
        // Waits up to about five seconds for playback to begin.
        until(() -> player.getPlayState() == PlayState.PLAYING);
        assertEquals(PlayState.PLAYING, player.getPlayState());

        // The state extra is 1 for plugged in and 0 for unplugged.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        PlayerHost.settle(300);
        assertEquals(PlayState.PLAYING, player.getPlayState());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        PlayerHost.settle(300);
        assertEquals(PlayState.PAUSED, player.getPlayState());

        // The system's "audio becoming noisy" (sound leaving the headset) reaches the manifest's media-button receiver.
        PlayerIntents.sendPlayOrPause(app);
        until(() -> player.getPlayState() == PlayState.PLAYING);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        PlayerHost.settle(300);
        assertEquals(PlayState.PAUSED, player.getPlayState());
    }

    /**
     * The headset button goes to the player service as play/pause; a second press within 800 ms
     * skips to the next track; a held key (repeats) and the key's release send nothing more.
     */
    @Test
    public void headsetButtonsReachThePlayerService() {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // Services started earlier are cleared, so nextPlayerCommand sees only what these presses
        // start.
        shadowOf(app).clearStartedServices();
        // Only the gaps between event times matter for the double-press rule; the base sits well
        // past the current clock.
        long t = SystemClock.uptimeMillis() + 100000;

        press(app, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, t, 0);
        assertEquals("com.solvoza.fm_LAUNCH_PLAY_H_OR_TOGGLE", nextPlayerCommand(app));
        // repeat 1 marks a held key; neither it nor the release at t+150 starts a command.
        press(app, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, t + 100, 1);
        press(app, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, t + 150, 0);
        assertNull(nextPlayerCommand(app));

        // This down at t+500 is 500 ms after the first press at t, under 800 ms, so the pair
        // counts as a double press and next is started.
        press(app, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, t + 500, 0);
        press(app, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, t + 550, 0);
        assertEquals("com.solvoza.fm_NEXT", nextPlayerCommand(app));

        // Gaps of several seconds keep these from counting as double presses; the previous and
        // pause keys each map to their own action.
        press(app, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN, t + 5000, 0);
        press(app, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_UP, t + 5050, 0);
        assertEquals("action_prev", nextPlayerCommand(app));
        press(app, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.ACTION_DOWN, t + 9000, 0);
        press(app, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.ACTION_UP, t + 9050, 0);
        assertEquals("action_pause", nextPlayerCommand(app));
    }

    private static void press(Application app, int key, int action, long time, int repeat) {
        // Down time and event time are both set to time, so each event carries exactly the time
        // given here.
        KeyEvent event = new KeyEvent(time, time, action, key, repeat);
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event), null);
        // Gives the receiver 50 ms to handle the broadcast before the next press or check.
        AppHost.settle(50);
    }

    private static String nextPlayerCommand(Application app) {
        // Drains started services and returns the first action aimed at PlayerService, dropping
        // intents for other services on the way; it returns null when none is left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && PlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent.getAction();
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds (at most about five seconds). */
    private static void until(BooleanSupplier done) {
        // 50 rounds of settle(100) cap the wait at about five seconds; the condition is checked
        // before each round.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            PlayerHost.settle(100);
        }
    }
}
