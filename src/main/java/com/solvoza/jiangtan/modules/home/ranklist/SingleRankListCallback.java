/*
 * Maps a rank page's load results onto SingleRankListActivity's empty-state view: success hides
 * it, an error shows no-network and onResponse shows the empty state. Each method needs the
 * activity's stateView to be set already.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;
import com.solvoza.jiangtan.activity.EmptyStateView;

import java.util.List;

final class SingleRankListCallback extends AbstractListCallback<RankItem> {
    final SingleRankListActivity activity;

    SingleRankListCallback(SingleRankListActivity singleRankListActivity) {
        activity = singleRankListActivity;
    }

    public final void onSuccess(List<RankItem> list) {
        activity.stateView.setState(EmptyStateView.EmptyState.gone);
    }

    /**
     * The response argument is not read, and AlbumRankCallback passes null here.
     */
    public final void onResponse(ApiResponse<List<RankItem>> response) {
        activity.stateView.setState(EmptyStateView.EmptyState.empty);
    }

    public final void onError(int code, String msg) {
        activity.stateView.setState(EmptyStateView.EmptyState.noNet);
    }
}
