/*
 * Turns headset and media-button broadcasts into PlayerService commands. An audio-becoming-noisy
 * broadcast pauses playback through PlayerIntents. A recognised media key on ACTION_DOWN starts
 * PlayerService with a matching action string. The static fields keep press state between
 * broadcasts, so a key-up must arrive before the next key-down is acted on, and the last press
 * time decides headset double presses. Commands other than toggle, pause and stop can be withheld,
 * depending on the playlist's play mode and the app's network type.
 */
package com.solvoza.jiangtan.business.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.player.PlayerIntents;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.lib.player.PlayerEngine;

/**
 * 接收耳机上的媒体按钮
 *
 * @Classname MediaButtonIntentReceiver
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Event time of the last mapped key press acted on. It is reset to 0 after a double press, so
     * a third quick press counts as a first press again. Example: headset presses at 1000 and 1500
     * ms give a skip to next (500 < 800), and a press at 1900 ms then compares against 0 and sends
     * the toggle.
     */
    private static long lastKeyTime = 0;
    /**
     * True from an accepted key-down until a key-up of a mapped key, and it blocks further
     * key-downs in between. It is static so the state outlives the receiver instance.
     */
    private static boolean keyPressed = false;
    private static boolean handled = false;
    private static Handler handler = new MessageHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Log.d("mediabutton", "intentAction == " + intentAction);
        // This broadcast arrives when audio output is about to move to the speaker, such as when
        // headphones are unplugged. Playback is paused and nothing else is done.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)) {
            Log.d("mediabutton", "android.media.AUDIO_BECOMING_NOISY");
            PlayerIntents.sendPause(context);
            return;
        } else if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }

        KeyEvent event = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        final int keycode = event.getKeyCode();
        final int action = event.getAction();
        final long eventtime = event.getEventTime();

        Log.d("mediabutton", " keycode = " + keycode + "  action = " + action);
        // Keys outside this switch leave command null, so the receiver ignores them and does not
        // abort the broadcast.
        String command = null;
        switch (keycode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "com.solvoza.fm_NEXT";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "action_prev";
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                command = "action_stop";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "action_pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = "action_play";
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "com.solvoza.fm_LAUNCH_PLAY_H_OR_TOGGLE";
                break;
        }
        if (command != null) {
            if (action == KeyEvent.ACTION_DOWN) {
                // Only the first event of a sequence counts, not its repeats.
                if (!keyPressed && event.getRepeatCount() == 0) {
                    Intent i = new Intent(context, PlayerService.class);
                    if (keycode == KeyEvent.KEYCODE_HEADSETHOOK
                            && eventtime - lastKeyTime < 800) {
                        // A quick second press of the headset button skips to the next track.
                        i.setAction("com.solvoza.fm_NEXT");
                        lastKeyTime = 0;
                    } else {
                        i.setAction(command);
                        lastKeyTime = eventtime;
                    }

                    // Stays 1 when no player or playlist exists, and with 1 the network check
                    // below is skipped.
                    int playMode = 1;
                    PlayerEngine player = LannoRixApplication.getInstance().getPlayerController();
                    if (player != null) {
                        PlaybackQueue list = player.getPlaylist();
                        if (list != null) {
                            playMode = list.getPlayMode();
                        }
                    }

                    boolean canStart = true;
                    // On mobile networks, start only if mobile playback is allowed.
                    if (playMode != 1
                            && !("com.solvoza.fm_LAUNCH_PLAY_H_OR_TOGGLE".equals(i.getAction())
                            || "action_pause".equals(i.getAction()) || "action_stop"
                            .equals(i.getAction()))) {

                        LannoRixApplication application = LannoRixApplication.getInstance();
                        if (((application.getNetworkType() == 3 || application
                                .getNetworkType() == 2))) {
                            if ((application.getNetworkType() == 3 || application
                                    .getNetworkType() == 2)
                                    && !LannoRixApplication.isMobilePlayEnabled()) {
                                canStart = false;
                            }
                        }
                    }

                    if (canStart) {
                        // PlayerService receives the command as the intent action. A blocked press
                        // still sets keyPressed below.
                        context.startService(i);
                    }

                    handled = false;
                    keyPressed = true;
                }
            } else {
                // Any non-down action of a mapped key ends the press. Queued messages with what 1
                // are dropped, and the next key-down becomes eligible again.
                handler.removeMessages(1);
                keyPressed = false;
            }

            // Only ordered broadcasts can be aborted. Aborting keeps lower-priority receivers from
            // also handling the key.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }

}
