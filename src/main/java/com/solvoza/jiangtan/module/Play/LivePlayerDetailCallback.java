/*
 * Receives live detail for LivePlayerActivity. On success it turns playlist mode on only when the
 * current type is "4" and passes the detail on. On error it shows a toast, shows the default
 * background and stops any bound playback.
 */
package com.solvoza.jiangtan.module.Play;

import android.widget.Toast;

import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.solvoza.jiangtan.R;

final class LivePlayerDetailCallback extends AbstractCallback {
    final LivePlayerActivity activity;

    LivePlayerDetailCallback(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object detail) {
        LiveDetail liveDetail = (LiveDetail) detail;
        if (activity.currentType.equals("4")) {
            activity.setPlaylistMode(true);
        } else {
            activity.setPlaylistMode(false);
        }
        activity.onLiveDetailLoaded(liveDetail);
    }

    @Override
    public final void onError(int code, String errMsg) {
        super.onError(code, errMsg);
        Toast.makeText(activity, "加载直播数据失败", Toast.LENGTH_LONG).show();
        activity.blurBackgroundView.setImageResource(R.drawable.defult_pic_playlive);
        // playerService stays null until the service connects, so a failure before binding only
        // changes the screen.
        if (activity.playerService != null) {
            activity.playerService.stopPlayback();
        }
    }
}
