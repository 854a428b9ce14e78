/*
 * Switches the rank period from the time dropdown. The tapped position picks day, week or month
 * along with the matching title. The choice is logged, the ranking reloads for it and the popup
 * closes.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;

import java.util.ArrayList;

final class RankTimeItemClickListener implements AdapterView.OnItemClickListener {
	final RankActivity activity;

	RankTimeItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		this.activity.actionBar.setSelectedIndex(position);
		// Positions map in order: 0 to "day", 1 to "week" and 2 to "month". For example, position
		// 1 sets "week" and the week title.
		switch (position) {
		case 0:
			this.activity.rankPeriod = "day";
			this.activity.actionBar.setTitleWithMode(this.activity.getString(R.string.leaderboard_today_list), DTActionBar.TitleMode.DROPDOWN);
			break;
		case 1:
			this.activity.rankPeriod = "week";
			this.activity.actionBar.setTitleWithMode(this.activity.getString(R.string.leaderboard_week_list), DTActionBar.TitleMode.DROPDOWN);
			break;
		case 2:
			this.activity.rankPeriod = "month";
			this.activity.actionBar.setTitleWithMode(this.activity.getString(R.string.leaderboard_month_list), DTActionBar.TitleMode.DROPDOWN);
			break;
		// For any other position, rankPeriod and the title keep their previous values, but the
		// selected index still changes and the old period is logged and reloaded.
		default:
			break;
		}
		ArrayList<String> stats = new ArrayList<String>();
		stats.add(this.activity.rankPeriod);
		EventTracker.logEvent(view.getContext(), "rank page", "nav_time", stats);
		this.activity.loadRank(this.activity.rankPeriod);
		this.activity.menuPopup.dismiss();
	}
}
