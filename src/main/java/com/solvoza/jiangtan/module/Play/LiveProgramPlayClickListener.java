/*
 * Click handler for the live play control: it shows a short toast and stops when the activity has
 * no programs; otherwise it asks the bound player service to play.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;
import android.widget.Toast;

import com.solvoza.jiangtan.business.player.PlayState;

final class LiveProgramPlayClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LiveProgramPlayClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // hasPrograms is checked before the service, so the toast shows even when no service is
        // bound.
        if (!activity.hasPrograms) {
            Toast.makeText(activity, "暂时没有直播节目", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.playerService != null) {
            int playState = activity.playerService.getPlayState();
            // A preparing player returns without calling play(). A click before the service is
            // bound does nothing.
            if (playState == PlayState.PREPARING) {
                return;
            }
            activity.playerService.play();
        }
    }
}
