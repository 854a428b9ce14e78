/*
 * Reverses a follow for the podcaster home page's follow button. The button's loading state and
 * enabled flag are reset whether the request succeeds or fails, and each view update is skipped
 * while the activity is finishing.
 */
package com.solvoza.jiangtan.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;
import com.solvoza.lib.util.ViewAnimUtil;

/**
 * Handles the result of an unfollow request. onResponse marks the podcaster unfollowed and toasts
 * success. onFailure puts the button back to checked and toasts the failure.
 */
final class PodcastUnsubscribeCallback extends RequestCallback {
    final PodcastHomePageActivity activity;
    final CompoundButton button;

    PodcastUnsubscribeCallback(PodcastHomePageActivity activity, CompoundButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (!activity.isFinishing()) {
            ViewAnimUtil.setLoading(activity, button, false);
            button.setEnabled(true);
            button.setChecked(false);
            // The playlist's album is marked unsubscribed only when the data service, the playlist
            // and the album all exist. The podcaster flag is cleared only when a podcaster is set.
            if (activity.dataService != null && activity.dataService.getPlaylist() != null && activity.dataService.getPlaylist().getAlbum() != null) {
                activity.dataService.getPlaylist().getAlbum().setSubscribed(false);
                if (activity.dataService.getPlaylist().getAlbum().getPodcaster() != null) {
                    activity.dataService.getPlaylist().getAlbum().getPodcaster().setFollowed(false);
                }
            }
            // Result code 200 is set only on success, the same code a successful follow sets.
            activity.setResult(200);
        }
        // This toast sits outside the finishing check, so it shows even while the activity closes.
        ToastUtil.showToast(activity, activity.getString(R.string.public_toast_cancel_success));
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (activity.isFinishing()) {
            return;
        }
        ViewAnimUtil.setLoading(activity, button, false);
        button.setEnabled(true);
        button.setChecked(true);
        // With a network the cancel-failed text shows; without one the no-network toast shows.
        if (LannoRixApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showToast(activity, activity.getString(R.string.public_toast_cancel_fail));
        } else {
            Toast.makeText(activity, R.string.no_net_toast, Toast.LENGTH_SHORT).show();
        }
    }

}
