/*
 * Closes RankActivityV3 when its back control is tapped, logging no event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class RankV3BackClickListener implements View.OnClickListener {
	final RankActivityV3 activity;

	RankV3BackClickListener(RankActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
