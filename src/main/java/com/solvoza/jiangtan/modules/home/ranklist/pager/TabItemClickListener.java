/*
 * Plays the track of a tapped entry in one tab of RankTabsPage. The entry is looked up by position
 * in the items of that tab's adapter, and a non-null entry's content track is passed to
 * PlayerController.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.lib.util.PlayerController;

final class TabItemClickListener implements HeaderRecyclerAdapter.OnItemClickListener {
  final TabRankCallback callback;

  TabItemClickListener(final TabRankCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onItemClick(final int position, final Object viewHolder) {

    RankItem rankItem = (RankItem) ((HeaderRecyclerAdapter) callback.recyclerView
        .getAdapter()).getItems().get(position);
    if (rankItem != null) {
      Track track = rankItem.getContent();
      PlayerController.play(callback.recyclerView.getContext(), track);
    }
  }
}
