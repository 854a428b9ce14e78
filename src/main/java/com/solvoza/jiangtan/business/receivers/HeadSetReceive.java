package com.solvoza.jiangtan.business.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvoza.jiangtan.business.player.PlayerIntents;

/**
 * 耳机插拔监听: registered by LannoRixApplication for android.intent.action.HEADSET_PLUG. Pulling
 * the headset out (state 0) pauses the player, so the sound does not move to the speaker.
 */
public class HeadSetReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra("state", -1);
        Log.d("headset", "headset state == " + state);
        // The sticky broadcast delivered on registration is skipped, only a real unplug pauses.
        if (state == 0 && !isInitialStickyBroadcast()) {
            PlayerIntents.sendPause(context);
        }
    }
}
