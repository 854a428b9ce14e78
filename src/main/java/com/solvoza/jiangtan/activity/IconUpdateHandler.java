/*
 * Sets the icon of RecommendActivity's dialog when message code 1 arrives, using the activity's
 * loaded icon bitmap or a default drawable if none is loaded.
 */
package com.solvoza.jiangtan.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.solvoza.jiangtan.R;

final class IconUpdateHandler extends Handler {
    final RecommendActivity activity;

    IconUpdateHandler(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Only what == 1 changes the icon, and every other code goes straight to the base
        // handling.
        switch (message.what) {
            case 1:
                // A null bitmap means no icon was loaded, so the default app drawable is shown in
                // its place.
                if (this.activity.icon != null) {
                    this.activity.dialog.setIcon(new BitmapDrawable(this.activity.icon));
                    break;
                }
                this.activity.dialog.setIcon(R.drawable.ic_default_app);
                break;
        }
        // The base dispatch still runs for every message, so posted callbacks and handleMessage
        // keep working for code 1 too.
        super.dispatchMessage(message);
    }
}
