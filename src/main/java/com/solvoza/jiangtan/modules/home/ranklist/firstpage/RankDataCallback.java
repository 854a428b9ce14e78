/*
 * Receives the result of the rank-page request sent by RankListsFragment.loadData and applies it
 * to the fragment's views. Each handler first checks fragment.isActive() and does nothing when it
 * is false, so results that arrive then touch no view. Success, and onResponse with code 0, pass
 * the returned columns to the adapter and hide the status view. Failure shows the no-network state
 * and a toast.
 */
package com.solvoza.jiangtan.modules.home.ranklist.firstpage;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;

import java.util.ArrayList;

final class RankDataCallback extends RequestCallback {
  final RankListsFragment fragment;

  RankDataCallback(final RankListsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onFinish(final ApiResult result) {
    if (fragment.isActive()) {
      // Ends the pull-to-refresh animation for both successful and failed requests.
      fragment.listView.onRefreshComplete();
    }
  }

  @Override
  public final void onSuccess(final ApiResult result) {
    if (!fragment.isActive()) {
      return;
    }
    if (result != null && result.getData() != null) {

      // loadData creates the status view only while the list is empty, so the status view is
      // changed only in that case.
      if (fragment.isListEmpty()) {
        fragment.statusView.setState(EmptyStateView.EmptyState.gone);
      }
      ArrayList<Column> columns = (ArrayList<Column>) result.getData();
      fragment.adapter.setColumns(columns);
    }
  }

  @Override
  public final void onFailure(final ApiResult result) {
    if (!fragment.isActive()) {
      return;
    }
    if (fragment.isListEmpty()) {
      fragment.statusView.setState(EmptyStateView.EmptyState.noNet);
    }
    Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.no_net_toast), Toast.LENGTH_SHORT).show();

  }

  @Override
  public final void onResponse(final ApiResult result) {
    if (!fragment.isActive()) {
      return;
    }
    // Handled like onSuccess: the data is shown.
    if (result != null && result.getCode() == 0) {

      if (fragment.isListEmpty()) {
        fragment.statusView.setState(EmptyStateView.EmptyState.gone);
      }
      ArrayList<Column> columns = (ArrayList<Column>) result.getData();
      fragment.adapter.setColumns(columns);
    }
  }
}
