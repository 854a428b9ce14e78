/*
 * Handles a tap on a row in one rank column's list. It logs a TopRank statistics event, then
 * routes to the tapped entry's link and uses the entry's title as the label.
 */
package com.solvoza.jiangtan.modules.home.ranklist.firstpage;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.lib.util.UriRouter;

final class ColumnClickListener implements AdapterView.OnItemClickListener {
  final RankListsAdapter adapter;
  final RankListsAdapter.ListHolder holder;
  final Column column;

  ColumnClickListener(final RankListsAdapter adapter, final RankListsAdapter.ListHolder holder, final Column column) {
    this.adapter = adapter;
    this.holder = holder;
    this.column = column;
  }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    // The event name ends with the position followed by a literal 1, so a tap on position 2 logs
    // "Click_On_The_List_21".
    StatisticsUtils.logEvent(holder.listView.getContext(), StatisticsUtils.StatEvent.TopRank, "Click_On_The_List" + "_" + position + "1");
    // The entry is looked up by position in the column captured when the row's view was last
    // bound.
    UriRouter.getInstance()
        .navigate(holder.listView.getContext(), column.getDataList()
        .get(position).getHref(), column.getDataList()
        .get(position).getTitle());
  }
}
