/*
 * Handles the unsubscribe request's result for PlayerAlbumFragment. On success it marks both the
 * fragment's album and the player binder's album as unsubscribed, updates the button and then
 * shows a toast. On failure it chooses a message by network availability, and subscribeRequest is
 * left untouched in both cases.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

/**
 * Both handlers return early when the activity is gone or finishing. Unlike SubscribeCallback,
 * neither path releases the request.
 */
final class UnsubscribeCallback extends RequestCallback {

    final PlayerAlbumFragment fragment;

    UnsubscribeCallback(PlayerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }
        if (fragment.album != null) {
            fragment.album.setSubscribed(false);
        }
        // Only the binder's album is null-checked, so playerBinder itself must be non-null here.
        if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null) {
            LannoRixApplication.getInstance().playerBinder
                    .getAlbum().setSubscribed(false);
        }

        // The state is updated before the toast, the reverse of the order in SubscribeCallback.
        fragment.setSubscribedState(false);

        ToastUtil.showToast(fragment.getActivity(),
                fragment.getString(R.string.album_unsubcribe_ok));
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
                    fragment.getString(R.string.album_unsubcribe_fail));
        } else {
            ToastUtil.showToast(fragment.getActivity(),
                    fragment.getString(R.string.album_unsubcribe_fail_no_net));
        }
    }
}
