/*
 * Receives the column list for RankListActivity. A reply or a failure first ends the
 * pull-to-refresh. A successful reply passes its data to setColumnList, and onFinish shows the
 * list and hides the progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

final class RankListDataCallback extends RequestCallback {
	final RankListActivity activity;

	RankListDataCallback(RankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
		// While the activity is finishing, the callback returns without touching any views.
		if (this == null || this.activity.isFinishing()) {
			return;
		}
		this.activity.listView.onRefreshComplete();
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this == null || this.activity.isFinishing()) {
			return;
		}
		// The refresh indicator stops before the code is checked, so it also stops for non-zero
		// codes and null results.
		this.activity.listView.onRefreshComplete();
		// Only a non-null result with code 0 reaches setColumnList, and its data is cast to a plain
		// ArrayList.
		if (apiResult != null && apiResult.getCode() == 0) {
			ArrayList albums = (ArrayList)apiResult.getData();
			this.activity.setColumnList(albums);
		}
	}

	@Override
	public final void onFinish(ApiResult result) {
		super.onFinish(result);
		this.activity.listView.setVisibility(View.VISIBLE);
		this.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
