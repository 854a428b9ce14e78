/*
 * Click handler that logs a subscribe statistics event and then calls the fragment's
 * toggleSubscribe. The same event name is logged on every click, whichever way the toggle goes.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class SubscribeClickListener implements View.OnClickListener {

    final PlayerAlbumFragment fragment;

    SubscribeClickListener(PlayerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View source) {
        StatisticsUtils.logEvent(
                fragment.getContext(),
                StatisticsUtils.StatEvent.Player,
                "Player_Subscribe_album");

        fragment.toggleSubscribe();
    }
}
