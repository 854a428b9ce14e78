/*
 * Handles the result of a like request for the fragment's current track. Success marks the track
 * as liked, raises its count by one and refreshes the icon and count; failure shows an error
 * toast.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class PlayerTrackLikeCallback extends RequestCallback {
    final PlayerTrackFragment fragment;

    PlayerTrackLikeCallback(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        // Both paths return early when the fragment has no activity or the activity is finishing,
        // because the toast and the views need a live activity.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.player_like_track_fail));
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        fragment.track.setLike(true);
        fragment.updateLikeIcon(true);
        // The count is updated locally rather than fetched again; for example, 41 becomes 42.
        long likeCount = fragment.track.getLikeCount() + 1;
        fragment.track.setLikeCount(likeCount);
        fragment.setLikeCount(fragment.track.getLikeCount());
        ToastUtil.showToast(
                fragment.getActivity(),
                fragment.getString(R.string.player_like_track_ok));
    }
}
