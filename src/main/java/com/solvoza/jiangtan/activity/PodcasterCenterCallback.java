package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.PodcasterCenter;

/**
 * Loads the podcaster page. onResponse binds the data, and onFailure shows the no-network view and the
 * load error.
 */
final class PodcasterCenterCallback extends RequestCallback {
    final PodcastHomePageActivity activity;

    PodcasterCenterCallback(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // These two steps run even when the activity is finishing.
        PodcastHomePageActivity.updateHeaderStyle(activity, true);
        activity.noWifiView.hideAll();

        if (activity.isFinishing()) {
            return;
        }
        activity.trackListView.setVisibility(View.VISIBLE);
        PodcastHomePageActivity.updateHeaderStyle(activity, true);
        PodcasterCenter pc = (PodcasterCenter) result.getData();
        // Null data shows the load error. Otherwise every album group is expanded after
        // showPodcaster, covering whatever groups binding left in the adapter.
        if (pc == null) {
            activity.showLoadError();
        } else {
            PodcastHomePageActivity.showPodcaster(activity, pc);

            for (int i = 0; i < activity.albumAdapter.getGroupCount(); i++) {
                activity.trackListView.expandGroup(i);
            }
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        PodcastHomePageActivity.updateHeaderStyle(activity, false);
        activity.noWifiView.showEmptyState();
        activity.showLoadError();
    }

}
