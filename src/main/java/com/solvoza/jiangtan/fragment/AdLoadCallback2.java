/*
 * Handles the reply to an ad request for the play fragment. A zero result code stores the returned
 * ad on the fragment, and an ad that passes isValid(2) is shown in the ad view, which is then made
 * visible.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;

final class AdLoadCallback2 extends RequestCallback
{
	final PlayFragment playFragment;

	AdLoadCallback2(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	/**
	 * Failures are dropped silently, so the ad view keeps whatever state it had.
	 */
	@Override
	public final void onFailure(ApiResult result)
	{
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		if(result != null)
		{
			if(result.getCode() != 0)
				return;
			// Stored even when isValid rejects it.
			playFragment.adInfo = (AdInfo)result.getData();
			if(playFragment.adInfo != null && playFragment.adInfo.isValid(2))
			{
				playFragment.naAdPlayView.showAd(playFragment.adInfo);
				playFragment.naAdPlayView.setVisibility(View.VISIBLE);
				return;
			}
		}
	}
}
