/*
 * Handler owned by PlayerEventDispatcher that runs the dispatcher's posted tasks and also turns
 * time-update messages into onTimeUpdated calls on every registered listener.
 */
package com.solvoza.jiangtan.business.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lannorix.lib.api2.model.Track;

final class ProgressMessageHandler extends Handler {
    ProgressMessageHandler(PlayerEventDispatcher owner) {
        this.owner = owner;
    }

    final PlayerEventDispatcher owner;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 is what notifyTimeUpdated sends; any other code is ignored.
            case 1:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The keys track and seconds match those the dispatcher writes into the
                    // bundle.
                    Track track = (Track) bundle.getSerializable("track");
                    long time = bundle.getLong("seconds");
                    for (PlayerListener listener : this.owner.listeners) {
                        listener.onTimeUpdated(track, time);
                    }
                }
                break;
        }
    }
}
