/*
 * Handles the result of an unlike request for the fragment's current track. Success clears the
 * liked flag, lowers the count and refreshes the icon and count; failure shows an error toast.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class PlayerTrackUnlikeCallback extends RequestCallback {
    final PlayerTrackFragment fragment;

    PlayerTrackUnlikeCallback(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        // Both paths stop if the fragment has lost its activity or the activity is finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.player_unlike_track_fail));
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        fragment.track.setLike(false);
        fragment.updateLikeIcon(false);
        long likeCount = fragment.track.getLikeCount() - 1;
        // The count is clamped at zero, so a cached count of 0 stays 0 instead of becoming -1.
        if (likeCount < 0)
            likeCount = 0;
        fragment.track.setLikeCount(likeCount);
        fragment.setLikeCount(fragment.track.getLikeCount());
        ToastUtil.showToast(
                fragment.getActivity(),
                fragment.getString(R.string.player_unlike_track_ok));
    }
}
