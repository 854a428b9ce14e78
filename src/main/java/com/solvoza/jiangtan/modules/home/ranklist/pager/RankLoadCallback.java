/*
 * Delivers the rank list of a SingleRankPage. On success it fills the page's adapter and makes
 * taps play the tapped track; on error it shows a toast. Each outcome is then forwarded to
 * page.callback when one is set.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;

import java.util.List;

final class RankLoadCallback extends AbstractListCallback<RankItem> {
  final SingleRankPage page;
  final RecyclerView recyclerView;

  RankLoadCallback(final SingleRankPage page, final RecyclerView recyclerView) {
    this.page = page;
    this.recyclerView = recyclerView;
  }

  @Override
  public final void onSuccess(final List<RankItem> models) {

    page.adapter.setItems(models);
    page.adapter.setOnItemClickListener(new PageItemClickListener(this));

    if (page.callback != null) {
      page.callback.onSuccess(null);
    }

  }

  @Override
  public final void onError(final int code, final String errMsg) {
    Toast.makeText(recyclerView.getContext(), "无法获取数据，请稍后重试", Toast.LENGTH_SHORT)
        .show();
    if (page.callback != null) {
      page.callback.onError(code, errMsg);
    }

  }

  @Override
  public final void onResponse(final ApiResponse<List<RankItem>> response) {

    if (page.callback != null) {
      // The received response is not passed on; the forwarded call gets null.
      page.callback.onResponse((ApiResponse) null);
    }
  }
}
