/*
 * Opens the album track list for a clicked row of the single album rank. The item is looked up by
 * position in the items of the HeaderRecyclerAdapter that the callback's RecyclerView currently
 * holds, so it sees the list from the latest success. Null items are ignored.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import com.lannorix.lib.api2.model.RankItem;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class AlbumRankItemClickListener implements HeaderRecyclerAdapter.OnItemClickListener {
    final AlbumRankCallback callback;

    AlbumRankItemClickListener(AlbumRankCallback albumRankCallback) {
        callback = albumRankCallback;
    }

    public final void onItemClick(int position, Object view) {
        RankItem item = (RankItem) ((HeaderRecyclerAdapter) callback.recyclerView.getAdapter()).getItems().get(position);
        if (null != item) {
            AlbumTrackListActivity.launch(callback.recyclerView.getContext(), item.getAlbum());
        }
    }
}
