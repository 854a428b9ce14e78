/*
 * Reports the outcome of unsubscribing from the fragment's current album. Success clears the
 * album's subscribed flag, refreshes the subscribe button and shows a toast, while failure only
 * shows a toast.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class AlbumUnsubscribeCallback extends RequestCallback
{
	final PlayFragment playFragment;

	AlbumUnsubscribeCallback(PlayFragment fragment)
	{
		playFragment = fragment;
	}

	@Override
	public final void onFailure(ApiResult result)
	{
		if(!playFragment.getActivity().isFinishing())
			ToastUtil.showToast(playFragment.getActivity(), playFragment.getString(R.string.album_unsubcribe_fail));
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		// Nothing is updated while the activity is finishing, so in that case the local flag stays
		// as it was even though the server accepted the request.
		if(!playFragment.getActivity().isFinishing())
		{
			playFragment.currentAlbum.setSubscribed(false);
			playFragment.updateSubscribeButton();
			ToastUtil.showToast(playFragment.getActivity(), playFragment.getString(R.string.album_unsubcribe_ok));
		}
	}
}
