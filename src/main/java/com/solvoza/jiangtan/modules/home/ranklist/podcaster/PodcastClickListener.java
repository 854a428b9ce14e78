/*
 * Opens a podcaster's home page when a ranking row is tapped. It reads the row through the
 * RecyclerView held by the PodcastRankCallback, not from the item argument.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.RankItem;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;

final class PodcastClickListener implements HeaderRecyclerAdapter.OnItemClickListener {

    final PodcastRankCallback callback;

    PodcastClickListener(PodcastRankCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onItemClick(int pos, Object item) {
        // The casts require the list adapter to be a HeaderRecyclerAdapter holding RankItem
        // objects, with pos indexing getItems() directly. Rows without a podcaster do nothing.
        RankItem rankItem = (RankItem) ((HeaderRecyclerAdapter) callback.recyclerView.getAdapter()).getItems().get(pos);
        if (rankItem != null) {
            Podcaster podcaster = rankItem.getPodcaster();
            if (podcaster != null) {
                PodcastHomePageActivity.start(callback.recyclerView.getContext(), podcaster.getId());
            }
        }
    }
}
