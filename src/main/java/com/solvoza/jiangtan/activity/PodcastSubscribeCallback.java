/*
 * Handles the result of a follow request for the podcaster home page's follow button. Success
 * leaves the button checked and enabled, sets result code 200, and marks the playing album
 * subscribed and its podcaster followed. Failure unchecks the button and shows a toast with the
 * reason.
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

final class PodcastSubscribeCallback extends RequestCallback {
    final PodcastHomePageActivity activity;
    final CompoundButton button;

    PodcastSubscribeCallback(PodcastHomePageActivity activity, CompoundButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // View updates are skipped once the activity is finishing, but the success toast below is
        // shown either way.
        if (!activity.isFinishing()) {
            ViewAnimUtil.setLoading(activity, button, false);
            button.setEnabled(true);
            button.setChecked(true);
            activity.setResult(200);
            // The playlist album is only updated when the data service, its playlist and its album
            // all exist.
            if (activity.dataService != null && activity.dataService.getPlaylist() != null && activity.dataService.getPlaylist().getAlbum() != null) {
                activity.dataService.getPlaylist().getAlbum().setSubscribed(true);
                activity.dataService.getPlaylist().getAlbum().getPodcaster().setFollowed(true);
            }
        }
        ToastUtil.showToast(activity, activity.getString(R.string.public_toast_follow_success));
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (activity.isFinishing()) {
            return;
        }
        ViewAnimUtil.setLoading(activity, button, false);
        button.setEnabled(true);
        // On failure the button returns to unchecked. The toast tells a missing network apart from
        // a failed request.
        button.setChecked(false);
        if (LannoRixApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showToast(activity, activity.getString(R.string.public_toast_follow_failed));
        } else {
            Toast.makeText(activity, R.string.no_net_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
