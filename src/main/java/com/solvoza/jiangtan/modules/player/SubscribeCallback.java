/*
 * Handles the subscribe request's result for PlayerAlbumFragment. On success it marks both the
 * fragment's album and the player binder's album as subscribed, updates the fragment's button
 * state and clears subscribeRequest. On failure it chooses a toast by network availability and
 * clears the request.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

/**
 * Both handlers return early when the fragment's activity is gone or finishing. In that case
 * the request is not released.
 */
final class SubscribeCallback extends RequestCallback {

    final PlayerAlbumFragment fragment;

    SubscribeCallback(PlayerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        // The toast comes before the state changes, while UnsubscribeCallback shows its toast
        // last.
        ToastUtil.showToast(fragment.getActivity(),
                fragment.getString(R.string.album_subcribe_ok));

        if (fragment.album != null) {
            fragment.album.setSubscribed(true);
        }
        // Only the binder's album is null-checked, so playerBinder itself must be non-null here.
        if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null) {
            LannoRixApplication.getInstance().playerBinder.getAlbum().setSubscribed(
                    true);
        }

        fragment.setSubscribedState(true);
        fragment.subscribeRequest = null;
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }
        // Network availability alone chooses between the two failure messages; the ApiResult is
        // not inspected.
        if (LannoRixApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showToast(fragment.getActivity(),
                    fragment.getString(R.string.album_subcribe_fail));
        } else {
            ToastUtil.showToast(fragment.getActivity(),
                    fragment.getString(R.string.album_subcribe_fail_no_net));
        }

        fragment.subscribeRequest = null;
    }
}
