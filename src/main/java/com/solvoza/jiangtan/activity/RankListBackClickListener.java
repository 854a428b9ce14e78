/*
 * Closes RankListActivity when its back control is tapped. It logs no event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class RankListBackClickListener implements View.OnClickListener {
	final RankListActivity activity;

	RankListBackClickListener(RankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
