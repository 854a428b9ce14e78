/*
 * Exercises the settings tab of the main screen with the stock Robolectric runner. It covers the
 * sleep timer and its requests to the player service, clearing the cache, the mobile-data switch,
 * the update check when opened from the guide, and logging out. setUp starts the app host and
 * keeps the player service it returns. openSettings builds main from a given intent, clicks the
 * fourth tab and keeps MySettingFragment's view. dialogView reads views from the latest dialog,
 * which must be showing, and startedService drains the started-service queue and keeps the last
 * request with a given action.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.player.NewPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 7: the settings tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MySettingFragmentTest {

    /**
     * Robolectric records startService intents without running the service, so tests hand requests
     * to this instance through onStartCommand themselves.
     */
    private NewPlayerService service;
    private MainActivity main;
    private View settings;

    @Before
    public void setUp() {
        service = AppHost.start();
    }

    /**
     * The intent lets a test pass extras such as fromGuide to main. The 500 ms settle comes before
     * the tab click, and 1000 ms after it lets the settings page fill in.
     */
    private void openSettings(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppHost.settle(500);
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        // Child 3 of the tab strip is the settings tab.
        tabStrip.getChildAt(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySettingFragment) {
                settings = f.getView();
            }
        }
        AppHost.settle(1000);
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so a dialog closed by an earlier step cannot be
        // read by mistake.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** The latest request the app sent to the player service with the given action. */
    private static Intent startedService(String action) {
        Intent found = null;
        // Each call takes one intent off the queue, so the loop empties it. A later call only sees
        // requests started since, and the last request with the action wins.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void sleepTimerCountsDownFromTenMinutes() {
        openSettings(new Intent());
        settings.findViewById(R.id.auto_exit).performClick();
        dialogView(R.id.ten_minute_later).performClick();

        TextView left = (TextView) settings.findViewById(R.id.player_auto_exit_time);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("10:00", left.getText().toString());
        Intent toService = startedService("action_set_auto_exit");
        // Ten minutes is sent as 600 seconds and shown as 10:00.
        assertEquals(600, toService.getIntExtra("autoexit_senconds", 0));

        // The system hands the request to the player service, whose timer ticks every second.
        service.onStartCommand(toService, 0, 1);
        // After about 2.5 s of one-second ticks, 600 s has counted down to 598 or 597, shown as
        // 09:58 or 09:57, so only the 09:5 prefix is checked.
        AppHost.settle(2500);
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("09:5"));

        // The sheet opens again with the chosen row highlighted; "no timer" stops the countdown.
        settings.findViewById(R.id.auto_exit).performClick();
        // The sheet marks the chosen row with the brightOrange text color.
        assertEquals(main.getResources().getColor(R.color.brightOrange),
                ((TextView) dialogView(R.id.ten_minute_later)).getCurrentTextColor());
        dialogView(R.id.noOpen_timer).performClick();
        assertEquals(View.GONE, left.getVisibility());
        toService = startedService("action_set_auto_exit");
        // The default is -1, so a request missing the extra fails rather than passing as 0, which
        // means no timer.
        assertEquals(0, toService.getIntExtra("autoexit_senconds", -1));
        service.onStartCommand(toService, 0, 2);
        // Only after the service handles the request does its own countdown drop to 0.
        assertEquals(0, service.autoExitSeconds);
    }

    @Test
    public void afterCurrentTrackNeedsSomethingPlaying() {
        openSettings(new Intent());
        settings.findViewById(R.id.auto_exit).performClick();
        dialogView(R.id.listener_current).performClick();
        // Not on Wi-Fi and with nothing playing, the app answers with a custom toast whose message
        // is read from its R.id.text view.
        assertFalse(LannoRixApplication.getInstance().isWifi());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(main.getString(R.string.set_timing_no_track_playing), toast.getText().toString());
    }

    @Test
    public void cleanCacheDeletesCachedFiles() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cached_page");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes in the app's files directory give the clean something to delete.
            out.write(new byte[4096]);
        }
        openSettings(new Intent());
        settings.findViewById(R.id.clean_caches).performClick();
        // Only the ok_special button is offered in the cache dialog. The ok and update_checked
        // views are hidden.
        assertFalse(dialogView(R.id.ok).isShown());
        assertFalse(dialogView(R.id.update_checked).isShown());
        dialogView(R.id.ok_special).performClick();
        AppHost.settle(1000);
        assertFalse(cached.exists());
        assertEquals(main.getString(R.string.set_clean_success), ShadowToast.getTextOfLatestToast());
        // After cleaning, the size label no longer shows the in-progress text.
        assertNotEquals(main.getString(R.string.set_doing_clean_cache),
                ((TextView) settings.findViewById(R.id.cache_total)).getText().toString());
    }

    @Test
    public void mobileDataSwitchAsksBeforeAllowingAndBroadcastsWhenBlocking() {
        // With mobile playback off, the save_data toggle starts checked.
        LannoRixApplication.setMobilePlayEnabled(false);
        openSettings(new Intent());
        ToggleButton saveData = (ToggleButton) settings.findViewById(R.id.save_data);
        assertTrue(saveData.isChecked());
        settings.findViewById(R.id.save_data_layout).performClick();
        // Allowing mobile playback must be confirmed in a dialog, while blocking it again needs no
        // dialog and sends the broadcast checked below.
        dialogView(R.id.ok_special).performClick();
        assertTrue(LannoRixApplication.isMobilePlayEnabled());
        assertFalse(saveData.isChecked());

        settings.findViewById(R.id.save_data_layout).performClick();
        assertFalse(LannoRixApplication.isMobilePlayEnabled());
        assertTrue(saveData.isChecked());
        boolean sent = false;
        // All broadcasts sent so far are scanned, since other broadcasts may have been sent too.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet".equals(i.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void tappingTheMobileDataSwitchItselfAsksToo() {
        LannoRixApplication.setMobilePlayEnabled(false);
        openSettings(new Intent());
        // Clicking the toggle itself goes through the same confirm dialog as clicking its row.
        settings.findViewById(R.id.save_data).performClick();
        dialogView(R.id.ok_special).performClick();
        assertTrue(LannoRixApplication.isMobilePlayEnabled());
        assertFalse(((ToggleButton) settings.findViewById(R.id.save_data)).isChecked());
    }

    @Test
    public void updateCheckAtStartMarksTheNewVersion() {
        // Opening main with fromGuide set to true makes it check for an update. The extra settle
        // lets that check finish before the new-version icon is read.
        openSettings(new Intent().putExtra("fromGuide", true));
        AppHost.settle(1500);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.new_icon).getVisibility());
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        Accounts.signedIn("退出者");
        // The key is read while still signed in, so the server can be asked about it after logout.
        String key = LannoRixApplication.getInstance().getUserKey();
        openSettings(new Intent());
        assertEquals("退出者", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());
        settings.findViewById(R.id.exit_login).performClick();
        dialogView(R.id.ok).performClick();
        AppHost.settle(1000);

        assertFalse(LannoRixApplication.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.login_button).getVisibility());
        assertTrue(settings.findViewById(R.id.login_button).isShown());
        // Asking the server about the old key now returns error code 10008.
        assertEquals(10008, Accounts.call("/user/get", "user_key", key).get("error_code").getAsInt());

        settings.findViewById(R.id.login_button).performClick();
        // Once logged out, the login button starts LoginGuideActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
