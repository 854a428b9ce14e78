/*
 * Reports the result of liking a track. Success marks the captured track liked; while the fragment
 * has an activity, it also marks the activity's current track and the queue's current track,
 * refreshes the track info from the queue's track, and shows a toast unless the activity is
 * finishing. Failure shows a toast.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class TrackLikeCallback extends RequestCallback
{
	final PlayFragment playFragment;
	final Track track;

	TrackLikeCallback(PlayFragment fragment, Track likedTrack)
	{
		playFragment = fragment;
		track = likedTrack;
	}

	@Override
	public final void onFailure(ApiResult result)
	{
		if(playFragment.getActivity() != null && !playFragment.getActivity().isFinishing())
			ToastUtil.showToast(playFragment.getActivity(), playFragment.getString(R.string.player_like_track_fail));
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		track.setLike(true);
		// Once the play screen is left, the fragment is detached and has no activity to update.
		if (playFragment.getActivity() == null)
			return;
		playFragment.playerActivity.getCurrentTrack().setLike(true);
		// updateTrackInfo reads the queue's current track, so that object must carry the flag
		// before the next call.
		playFragment.playerController.getPlaylist().getCurrentTrack().setLike(true);
		playFragment.updateTrackInfo(playFragment.playerController.getPlaylist().getCurrentTrack());
		if(!playFragment.getActivity().isFinishing())
			ToastUtil.showToast(playFragment.getActivity(), playFragment.getString(R.string.player_like_track_ok));
	}
}
