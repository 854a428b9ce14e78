/*
 * Retry action for the single-list screen's empty-state view. It reruns attachList on the same
 * RecyclerView, which for AlbumRankPage installs a new adapter and fetches again.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class SingleRankRetryCallback implements DoneCallback {
    final SingleRankListActivity activity;

    SingleRankRetryCallback(SingleRankListActivity singleRankListActivity) {
        activity = singleRankListActivity;
    }

    public final void onDone() {
        activity.pageAdapter.attachList(activity.rankList);
    }
}
