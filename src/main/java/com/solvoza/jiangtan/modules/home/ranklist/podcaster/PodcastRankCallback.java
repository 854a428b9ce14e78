/*
 * Receives the podcaster ranking fetch result for one PodcastRankList. On success it fills the
 * owner's adapter and installs the row click listener; on error it shows a short toast. Each
 * outcome is then forwarded to the owner's optional callback, with the data replaced by null.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;

import java.util.List;

final class PodcastRankCallback extends AbstractListCallback<RankItem> {

    final PodcastRankList owner;
    final RecyclerView recyclerView;

    PodcastRankCallback(PodcastRankList owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onSuccess(List<RankItem> rankItemsNew) {
        // owner.adapter must already exist here; attachList creates it before it starts the fetch.
        owner.adapter.setItems(rankItemsNew);
        owner.adapter.setOnItemClickListener(new PodcastClickListener(this));
        if (owner.callback != null) {
            owner.callback.onSuccess(null);
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        Toast.makeText(recyclerView.getContext(), "无法获取数据，请稍后重试", Toast.LENGTH_SHORT).show();
        if (owner.callback != null) {
            owner.callback.onError(errorCode, errorMsg);
        }
    }

    @Override
    public final void onResponse(ApiResponse<List<RankItem>> response) {
        // The response object is not passed on, so the owner callback only learns that a response
        // arrived.
        if (owner.callback != null) {
            owner.callback.onResponse(null);
        }
    }

}
