/*
 * Drives the live-radio screens under Robolectric against the app's server and checks what the
 * bound player service reports. Each test starts the player host itself, binds to the service to
 * read its album and current track, and opens screens through router links. Expected programme
 * titles are not fixed: they come from the server's live detail for each channel, fetched at
 * assertion time. The first test goes from the live tab link through the channel list into the
 * player, then presses next twice. The second opens one channel's link directly, without ever
 * creating the list screen.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lannorix.lib.api2.model2.LiveChannel;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.PlayerHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;
import com.solvoza.lib.util.UriRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppHost.Runner.class)
public class LiveRadioTest {

    /**
     * Asks the server for one channel's live detail and returns data.cur_data.title, so assertions
     * follow whatever the server calls current at that moment. If either object is missing, a null
     * is dereferenced and the test fails with an exception rather than an assertion message.
     */
    private static String currentProgram(int channel) throws Exception {
        JsonObject detail = Accounts.call("/live/detail", "live_id", String.valueOf(channel)).getAsJsonObject("data");
        return detail.getAsJsonObject("cur_data").get("title").getAsString();
    }

    /** Live tab link → channel list → a channel plays its programs; next goes to the news channel and the live room. */
    @Test
    public void channelListPlaysChannelsAndLiveRoom() throws Exception {
        NewPlayerService service = PlayerHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // The binder from onBind gives the test direct access to the service's album and current
        // track, which later assertions read instead of the screen.
        NewPlayerService.PlayerBinder player = (NewPlayerService.PlayerBinder) service.onBind(new Intent(app, NewPlayerService.class));
        // Routing through the application context means the started intent is taken from the
        // application's shadow, not from an activity's.
        UriRouter.navigate(app, "single://forward/homepageLive", "");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        // The channel list loads asynchronously, so this polls at most 50 times in 100 ms steps,
        // about five seconds, and stops as soon as the adapter has a row. A timeout is not an
        // error here; it shows up as a wrong count in the assert below.
        for (int i = 0; i < 50 && live.adapter.getCount() == 0; i++) {
            AppHost.settle(100);
        }
        assertEquals(3, live.adapter.getCount());
        assertEquals("宝宝音乐台", ((LiveChannel) live.adapter.getItem(0)).getTitle());

        // the first row (after the list's own header row) opens the first channel, which plays its current program
        ListView list = live.listView.getRefreshableView();
        // Clicking list position 1 selects data position 0, which the pos extra checked next
        // confirms.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent started = shadowOf(live).getNextStartedActivity();
        assertEquals(0, started.getIntExtra("pos", -1));
        LivePlayerActivity screen = Robolectric.buildActivity(LivePlayerActivity.class, started).setup().visible().get();
        // Two seconds gives the player time to fetch the channel and start its current programme
        // before the binder is read.
        PlayerHost.settle(2000);
        assertEquals("宝宝音乐台", player.getAlbum().getTitle());
        // The three channels are checked against live detail ids 1, 2 and 3 in the order the next
        // button reaches them.
        assertEquals(currentProgram(1), player.getCurrentTrack().getTitle());

        // next: the news channel shows its current program's title and description
        screen.findViewById(R.id.next_btn).performClick();
        PlayerHost.settle(2000);
        assertEquals("故事广播", player.getAlbum().getTitle());
        // This step reads the title from the screen's tvCurTrack view rather than the binder, so
        // it covers what the player screen renders.
        assertEquals(currentProgram(2), ((TextView) screen.findViewById(R.id.tvCurTrack)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCurTrackDescrip).getVisibility());

        // next: the live room streams and shows how many listen
        screen.findViewById(R.id.next_btn).performClick();
        PlayerHost.settle(2000);
        assertEquals(currentProgram(3), player.getCurrentTrack().getTitle());
        TextView listeners = (TextView) screen.findViewById(R.id.tvlisteningNumberRL);
        assertEquals(View.VISIBLE, listeners.getVisibility());
        // The actual text is the assert message, so a failure shows it; any run of digits between
        // the fixed prefix and suffix passes, including 0.
        assertTrue(listeners.getText().toString(), listeners.getText().toString().matches("累计听众\\d+人"));
    }

    /** A channel's link, opened once the app has started but before the channel list screen was ever shown, plays that channel. */
    @Test
    public void liveLinkPlaysItsChannelWithoutTheListScreen() throws Exception {
        NewPlayerService service = PlayerHost.start();
        Application app = RuntimeEnvironment.getApplication();
        NewPlayerService.PlayerBinder player = (NewPlayerService.PlayerBinder) service.onBind(new Intent(app, NewPlayerService.class));
        // Waiting a second after binding lets the service settle before the link arrives, with no
        // LiveActivity created first.
        PlayerHost.settle(1000);
        UriRouter.navigate(app, "single://forward/live/2", "故事广播");
        LivePlayerActivity screen = Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().visible().get();
        PlayerHost.settle(2000);
        assertEquals("故事广播", player.getAlbum().getTitle());
        assertEquals(currentProgram(2), ((TextView) screen.findViewById(R.id.tvCurTrack)).getText().toString());
    }
}
