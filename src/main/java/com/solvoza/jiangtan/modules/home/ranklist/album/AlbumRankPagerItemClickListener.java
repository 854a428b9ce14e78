/*
 * Opens the album track list for a clicked row in one tab of the album pager. The item is looked
 * up by position in the items of the adapter on that tab's RecyclerView, so it sees the list from
 * the latest success. Null items are ignored.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import com.lannorix.lib.api2.model.RankItem;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class AlbumRankPagerItemClickListener implements HeaderRecyclerAdapter.OnItemClickListener {
    final AlbumRankPagerCallback callback;

    AlbumRankPagerItemClickListener(AlbumRankPagerCallback albumRankPagerCallback) {
        callback = albumRankPagerCallback;
    }

    public final void onItemClick(int position, Object view) {
        RankItem item = (RankItem) ((HeaderRecyclerAdapter) callback.recyclerView.getAdapter()).getItems().get(position);
        if (null != item) {
            AlbumTrackListActivity.launch(callback.recyclerView.getContext(), item.getAlbum());
        }
    }
}
