/*
 * Reports the result of following a podcaster from the play page. Success marks the podcaster
 * passed in as followed and shows a toast; if the fragment is still attached, it also marks the
 * activity's podcaster and checks the follow toggle. Failure shows a toast. onFinish turns off the
 * toggle's loading state, and each callback does nothing once the activity is null or finishing.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Podcaster;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.ViewAnimUtil;

final class PodcasterFollowCallback extends RequestCallback
{
	final PlayFragment playFragment;
	final Podcaster podcaster;

	PodcasterFollowCallback(PlayFragment fragment, Podcaster followedPodcaster)
	{
		playFragment = fragment;
		podcaster = followedPodcaster;
	}

	@Override
	public final void onFailure(ApiResult result)
	{
		if(playFragment.playerActivity != null && !playFragment.playerActivity.isFinishing())
			ToastUtil.showToast(playFragment.playerActivity, playFragment.getString(R.string.public_toast_follow_failed));
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		if(playFragment.playerActivity != null && !playFragment.playerActivity.isFinishing())
		{
			podcaster.setFollowed(true);
			ToastUtil.showToast(playFragment.playerActivity, playFragment.getString(R.string.public_toast_follow_success));
			// When the fragment is detached, the activity's podcaster is left unchanged here,
			// unlike PodcasterUnfollowCallback, which updates it before this check.
			if(!playFragment.isDetached())
			{
				playFragment.playerActivity.getPodcaster().setFollowed(true);
				playFragment.podcasterFollowToggle.setChecked(true);
			}
		}
	}

	@Override
	public final void onFinish(ApiResult result)
	{
		if(playFragment.playerActivity != null && !playFragment.playerActivity.isFinishing() && !playFragment.isDetached())
			ViewAnimUtil.setLoading(playFragment.playerActivity, playFragment.podcasterFollowToggle, false);
	}
}
