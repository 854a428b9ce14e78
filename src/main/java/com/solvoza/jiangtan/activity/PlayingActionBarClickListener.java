/*
 * On click, opens the player screen from the helper's context, then logs a nav_playing event
 * tagged with the helper's page name.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.lib.util.PlayerController;

final class PlayingActionBarClickListener implements View.OnClickListener {
	final PlayingActionBarHelper playerHelper;

	PlayingActionBarClickListener(PlayingActionBarHelper playerHelper) {
		this.playerHelper = playerHelper;
	}

	@Override
	public final void onClick(View view) {
		PlayerController.openPlayer(this.playerHelper.context);
		EventTracker.logEvent(this.playerHelper.context, this.playerHelper.pageName, "nav_playing", null);
	}
}
