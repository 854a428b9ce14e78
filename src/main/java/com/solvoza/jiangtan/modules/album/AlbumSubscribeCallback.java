/*
 * Handles the subscribe request for the album shown in AlbumFragment. On success it marks that
 * album as subscribed. It also does this for the player's current album when the ids match, then
 * refreshes the subscription view and shows a confirmation toast. On failure it shows one of two
 * toasts, chosen by whether the network is available. Nothing happens when the fragment is no
 * longer active.
 */
package com.solvoza.jiangtan.modules.album;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class AlbumSubscribeCallback extends RequestCallback {
    @Override
    public void onResponse(ApiResult result) {
        if (fragment.isActive()) {
            // The player holds its own Album object, so that object is updated separately; without
            // this it would still report the album as unsubscribed.
            if (LannoRixApplication.getInstance().playerBinder.getAlbum() != null
                    && LannoRixApplication.getInstance().playerBinder.getAlbum()
                            .getId() == fragment.album.getId()) {
                LannoRixApplication.getInstance().playerBinder.getAlbum().setSubscribed(true);
            }
            fragment.album.setSubscribed(true);
            fragment.syncSubscription();
            ToastUtil.showToast(fragment.getContext(),
                    fragment.getString(R.string.album_subcribe_ok));
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        if (fragment.isActive()) {
            // With a network available, the failure toast is shown and the method returns early;
            // with no network, only the no-network toast appears.
            if (LannoRixApplication.getInstance().isNetworkAvailable()) {
                ToastUtil.showToast(fragment.getContext(),
                        fragment.getString(R.string.album_subcribe_fail));
                return;
            }
            ToastUtil.showToast(fragment.getContext(),
                    fragment.getString(R.string.no_net_toast));
        }
    }

    AlbumSubscribeCallback(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
