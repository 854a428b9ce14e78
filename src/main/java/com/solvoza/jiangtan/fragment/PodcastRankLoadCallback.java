package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.CustomRank;

final class PodcastRankLoadCallback extends RequestCallback {
	final PodcastRankFragment fragment;

	PodcastRankLoadCallback(PodcastRankFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The rank is replaced only while the activity is alive, the
	 * code is 0 and data is present. Otherwise the old list stays.
	 */
	@Override
	public final void onResponse(ApiResult paramApiResult) {
		if ((fragment.getActivity() != null) && (!fragment.getActivity().isFinishing()))
			if (paramApiResult.getCode() == 0) {
				CustomRank localCustomRank = (CustomRank) paramApiResult
						.getData();
				if (localCustomRank != null)
					fragment.showRank(localCustomRank);
			}
	}

	@Override
	public final void onFailure(ApiResult paramApiResult) {
	}

	/**
	 * Runs after every outcome, so the pull animation always ends and the list comes back even
	 * after a failure.
	 */
	@Override
	public final void onFinish(ApiResult paramApiResult) {
		super.onFinish(paramApiResult);
		fragment.refreshListView.onRefreshComplete();
		fragment.refreshListView.setVisibility(View.VISIBLE);
		fragment.progressBar.setVisibility(View.INVISIBLE);
	}

}
