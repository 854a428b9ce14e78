/*
 * Saves the board row's scroll position into two static LannoRixApplication fields whenever its
 * scroll state changes, so RecommendViewFactory can restore it with scrollToPositionWithOffset the
 * next time it builds a row.
 */
package com.solvoza.jiangtan.business.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.widget.SyLayoutManager;

final class BoardScrollListener extends RecyclerView.OnScrollListener {
    final RecommendViewFactory factory;
    final SyLayoutManager layoutManager_coast;
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // The first laid-out child gives both values: item 3 shifted 40 px off the left edge
        // stores activityCount 3 and launchCount -40.
        View view = layoutManager_coast.getChildAt(0);
        LannoRixApplication.launchCount = view.getLeft();
        LannoRixApplication.activityCount = layoutManager_coast.getPosition(view);
    }
    BoardScrollListener(RecommendViewFactory factory, SyLayoutManager manager) {
        this.factory = factory;
        layoutManager_coast = manager;
    }
}
