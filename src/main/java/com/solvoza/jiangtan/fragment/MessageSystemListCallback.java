/*
 * Appends one page of system messages to the fragment's adapter and tracks paging with page and
 * reachedEnd. After the request, onFinish stops the refresh indicator and shows either the list or
 * the empty view from the adapter count. Failures add nothing.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class MessageSystemListCallback extends RequestCallback {
    MessageSystemListCallback(MessageSystemFragment fragment) {
        this.fragment = fragment;
    }

    final MessageSystemFragment fragment;

    @Override
    public final void onResponse(ApiResult res) {
        Activity fragmentActivity = fragment.getActivity();
        // Requires a live activity and a zero code; otherwise the response is dropped.
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && res.getCode() == 0) {

            ResultList messageSystemList = (ResultList) res.getData();
            if (messageSystemList != null) {

                // A missing adapter skips adding rows, but the paging state below still advances.
                if (fragment.adapter != null) {
                    fragment.adapter.addMessages(messageSystemList);
                }
                // More results move page on by one; none left sets reachedEnd.
                if (messageSystemList.hasNext()) {
                    fragment.page++;
                } else {
                    fragment.reachedEnd = true;
                }
            }
        } else {
            return;
        }
    }

    @Override
    public final void onFailure(ApiResult res) {
    }

    @Override
    public final void onFinish(ApiResult res) {
        super.onFinish(res);
        fragment.listView.onRefreshComplete();
        // The empty state is shown and the list hidden only when the adapter holds no rows.
        if (fragment.adapter.getCount() == 0) {
            fragment.emptyView.showEmptyState();
            fragment.listView.setVisibility(View.GONE);
        } else {
            if (fragment.emptyView != null) {
                fragment.emptyView.hideAll();
            }
            fragment.listView.setVisibility(View.VISIBLE);
        }
    }
}
