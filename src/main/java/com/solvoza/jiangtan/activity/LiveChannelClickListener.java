/*
 * Opens the live player for a tapped channel. Before that, it records the channel, the activity's
 * whole channel list and the index in the application instance.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;

final class LiveChannelClickListener implements AdapterView.OnItemClickListener {
    final LiveActivity activity;

    LiveChannelClickListener(LiveActivity liveactivity) {
        activity = liveactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // List positions are one ahead of adapter indexes: tapping position 3 selects adapter item
        // 2 and starts the player at 2.
        LiveChannel livechannel = (LiveChannel) activity.adapter.getItem(i - 1);
        LannoRixApplication.getInstance().liveChannel = livechannel;
        LannoRixApplication.getInstance().liveChannels = activity.channels;
        LannoRixApplication.getInstance().pendingAction = i - 1;
        LivePlayerActivity.startAtPosition(activity, i - 1);
        activity.overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in, R.anim.activity_fade_out);
    }
}
