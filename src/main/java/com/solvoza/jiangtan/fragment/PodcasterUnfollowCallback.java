/*
 * Reports the result of unfollowing a podcaster from the play page. Success clears the followed
 * flag on the podcaster passed in and on the activity's podcaster, shows a toast, and unchecks the
 * follow toggle if the fragment is still attached. Failure shows a toast. onFinish turns off the
 * toggle's loading state, and each callback does nothing once the activity is null or finishing.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Podcaster;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.ViewAnimUtil;

final class PodcasterUnfollowCallback extends RequestCallback
{
	final PlayFragment playFragment;
	final Podcaster podcaster;

	PodcasterUnfollowCallback(PlayFragment fragment, Podcaster unfollowedPodcaster)
	{
		playFragment = fragment;
		podcaster = unfollowedPodcaster;
	}

	@Override
	public final void onFailure(ApiResult result)
	{
		if(playFragment.playerActivity != null && !playFragment.playerActivity.isFinishing())
			ToastUtil.showToast(playFragment.playerActivity, playFragment.getString(R.string.public_toast_cancel_fail));
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		if(playFragment.playerActivity != null && !playFragment.playerActivity.isFinishing())
		{
			podcaster.setFollowed(false);
			// This runs even when the fragment is detached, unlike the follow callback.
			playFragment.playerActivity.getPodcaster().setFollowed(false);
			ToastUtil.showToast(playFragment.playerActivity, playFragment.getString(R.string.public_toast_cancel_success));
			if(!playFragment.isDetached())
				playFragment.podcasterFollowToggle.setChecked(false);
		}
	}

	@Override
	public final void onFinish(ApiResult result)
	{
		if(playFragment.playerActivity != null && !playFragment.playerActivity.isFinishing() && !playFragment.isDetached())
			ViewAnimUtil.setLoading(playFragment.playerActivity, playFragment.podcasterFollowToggle, false);
	}
}
