package com.solvoza.jiangtan.modules.home.danxingben;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

final class ListenHistoryRequestCallback extends RequestCallback {

    final ListenHistoryFragment fragment;

    ListenHistoryRequestCallback(ListenHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(ApiResult result) {
        // Any exception, such as a failed cast, is swallowed; steps already done stay applied.
        try {
            fragment.recommendItems = (ArrayList) result.getData();
            fragment.recommendEntities = ListenHistoryFragment.toRecommendEntities(fragment.recommendItems);
            fragment.recommendAdapter.notifyDataSetChanged();
            fragment.emptyViewHelper.showContent();
            // The click listener is attached only after the entities exist for lookup by position.
            fragment.recommendList.setOnItemClickListener(new ListenHistoryItemClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCancel(ApiResult result) {
        // Hides history, clear button and recommendations; shows the empty layout.
        fragment.emptyViewHelper.showError();
        fragment.clearButton.setVisibility(View.GONE);
        fragment.historyList.setVisibility(View.GONE);
        fragment.recommendLayout.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.recommendList.setVisibility(View.VISIBLE);
    }

}
