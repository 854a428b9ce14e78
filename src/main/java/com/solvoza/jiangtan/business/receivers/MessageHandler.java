package com.solvoza.jiangtan.business.receivers;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for media button messages; it does not act on any of them.
 */
final class MessageHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

}
