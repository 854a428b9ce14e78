/*
 * Handles every click in the big floating panel by view id. Settings opens MainActivity on tab 4,
 * the top and bottom areas close the panel, and the cover opens MainActivity with a fromWindow
 * extra. The transport buttons drive the owner's player and log a statistics event, and are
 * skipped when the player is null.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils.StatEvent;

final class SettingClickListener implements View.OnClickListener {
	final FloatSettingView owner;

	SettingClickListener(FloatSettingView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_button:
			StatisticsUtils.logEvent(owner.context, StatEvent.FloatWindow,
					"GoToSetting");
			MainActivity.launchWithTab(owner.context, 4);
			break;
		case R.id.top_layout:
		case R.id.bottom_layout:
			owner.closeFloatWindow();
			break;
		case R.id.album_image:
			StatisticsUtils.logEvent(owner.context, StatEvent.FloatWindow,
					"AlbumImageClick");
			Intent intent = new Intent(owner.context, MainActivity.class);
			// owner.context is the context the panel was built with; starting an activity from a
			// context that is not an Activity requires this flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fromWindow", true);
			owner.context.startActivity(intent);
			break;
		case R.id.dt_win_next:
			if (owner.player != null) {
				owner.player.playNext();
				StatisticsUtils.logEvent(owner.context, StatEvent.FloatWindow,
						"NextTrack");

			}
			break;
		case R.id.dt_win_play_pre:
			if (owner.player != null) {
				owner.player.playPrevious();
				StatisticsUtils.logEvent(owner.context, StatEvent.FloatWindow,
						"PrevTrack");
			}
			break;
		case R.id.dt_win_play_pause:
			if (owner.player != null) {
				// The icon is chosen from the state before toggling: while playing it becomes the
				// play icon, since pause follows.
				if(owner.player.isPlaying()){
					owner.playPauseButton.setImageResource(R.drawable.ic_float_play_normal);
				}else {
					owner.playPauseButton.setImageResource(R.drawable.ic_float_pause_normal);
				}
				boolean isPause = owner.player.isPlaying();
				if (isPause) {
					owner.player.pause();
					StatisticsUtils.logEvent(owner.context,
							StatEvent.FloatWindow, "PauseTrack");
				} else {
					owner.player.play();
					StatisticsUtils.logEvent(owner.context,
							StatEvent.FloatWindow, "PlayTrack");
				}
			}
			break;

		default:
			break;
		}
	}
}
