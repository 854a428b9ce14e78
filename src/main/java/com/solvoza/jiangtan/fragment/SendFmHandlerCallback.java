/*
 * Turns SendFmFragment's handler messages into UI. A what of 0 toasts a save failure, 1 toasts a
 * channel-save success, 2 passes the String in obj to setFrequency, and any other value is
 * ignored.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvoza.jiangtan.R;

final class SendFmHandlerCallback implements Handler.Callback {
    final SendFmFragment fragment;

    SendFmHandlerCallback(SendFmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message paramMessage) {
        switch ((paramMessage).what) {
            default:
                // Every branch returns true, so the Handler's own handleMessage is never called
                // for these messages.
                return true;
            case 0:
                Toast.makeText(fragment.getActivity(),
                        R.string.common_save_fail, Toast.LENGTH_SHORT).show();
                return true;
            case 1:
                Toast.makeText(fragment.getActivity(),
                        R.string.set_channel_save_success, Toast.LENGTH_SHORT).show();
                return true;
            case 2:
                // For what 2, obj must hold a String, or this cast throws.
                fragment.setFrequency((String) paramMessage.obj);
                return true;

        }
    }
}
