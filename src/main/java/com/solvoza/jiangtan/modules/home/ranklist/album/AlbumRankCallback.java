/*
 * Receives the single album rank fetch started by AlbumRankPage.attachList. On success it fills
 * the page's adapter and makes rows open the album's track list, and on error it shows a short
 * toast. In each case it then forwards the event to the page's optional callback with null in
 * place of the data; SingleRankListActivity uses that callback to drive its empty-state view.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;

import java.util.List;

final class AlbumRankCallback extends AbstractListCallback<RankItem> {
    final AlbumRankPage page;
    final RecyclerView recyclerView;

    AlbumRankCallback(AlbumRankPage albumRankPage, RecyclerView recyclerView2) {
        page = albumRankPage;
        recyclerView = recyclerView2;
    }

    public final void onSuccess(List<RankItem> list) {
        page.adapter.setItems(list);
        // The click listener is set again on every success and reads the clicked item back from
        // the RecyclerView's current adapter.
        page.adapter.setOnItemClickListener(new AlbumRankItemClickListener(this));
        if (page.callback != null) {
            page.callback.onSuccess(null);
        }
    }

    public final void onError(int statusCode, String error) {
        Toast toast = Toast.makeText(recyclerView.getContext(), "无法获取数据，请稍后重试", Toast.LENGTH_SHORT);
        toast.show();
        if (page.callback != null) {
            page.callback.onError(statusCode, error);
        }
    }

    public final void onResponse(ApiResponse<List<RankItem>> response) {
        if (page.callback != null) {
            page.callback.onResponse(null);
        }
    }
}
