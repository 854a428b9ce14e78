/*
 * Reports the result of unliking a track. Success clears the like flag on the captured track;
 * while the fragment has an activity, it also clears it on the activity's and the queue's current
 * tracks, refreshes the track info, sets the like button to its unliked image and plays the like
 * animation, then shows a toast unless the activity is finishing. Failure shows a toast.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class TrackUnlikeCallback extends RequestCallback
{
	final PlayFragment playFragment;
	final Track track;

	TrackUnlikeCallback(PlayFragment fragment, Track unlikedTrack)
	{
		playFragment = fragment;
		track = unlikedTrack;
	}

	@Override
	public final void onFailure(ApiResult result)
	{
		if(playFragment.getActivity() != null && !playFragment.getActivity().isFinishing())
			ToastUtil.showToast(playFragment.getActivity(), playFragment.getString(R.string.player_unlike_track_fail));
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		track.setLike(false);
		// Once the play screen is left, the fragment is detached and has no activity to update.
		if (playFragment.getActivity() == null)
			return;
		playFragment.playerActivity.getCurrentTrack().setLike(false);
		playFragment.playerController.getPlaylist().getCurrentTrack().setLike(false);
		playFragment.updateTrackInfo(playFragment.playerController.getPlaylist().getCurrentTrack());
		// Unlike TrackLikeCallback, this callback sets and animates the like button directly.
		playFragment.likeButton.setImageResource(R.drawable.ic_track_like_no);
		playFragment.likeButton.startAnimation(playFragment.likeAnimation);
		if(!playFragment.getActivity().isFinishing())
			ToastUtil.showToast(playFragment.getActivity(), playFragment.getString(R.string.player_unlike_track_ok));
	}
}
