/*
 * Rank page for a single album list, with no pager and no refresh work. attachList installs a new
 * AlbumRankAdapter and starts the album rank fetch with the rank type and defaultText, and
 * AlbumRankCallback then fills the list. Each call, including a retry, replaces the adapter.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

public final class AlbumRankPage extends RankPageAdapter {
    /**
     * Package-visible so AlbumRankCallback can fill it with results.
     */
    AlbumRankAdapter adapter;

    public AlbumRankPage(String type, String title) {
        super(type, title);
    }

    public final void attachPager(ViewPager pager) {
    }

    public final void refresh() {
    }

    public final void attachList(RecyclerView recyclerView) {
        adapter = new AlbumRankAdapter();
        recyclerView.setAdapter(adapter);
        ApiConfigImpl.getClient().fetchAlbumRank(recyclerView.getContext(), title, defaultText, new AlbumRankCallback(this, recyclerView));
    }
}
