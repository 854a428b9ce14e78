/*
 * Appends one page of reply messages to the fragment's adapter and keeps its paging state. After
 * the request, onFinish stops the refresh indicator and shows either the list or the empty view,
 * based only on how many items the adapter holds.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class MessageReplyListCallback extends RequestCallback {
    MessageReplyListCallback(MessageReplyFragment fragment) {
        this.fragment = fragment;
    }

    final MessageReplyFragment fragment;

    @Override
    public final void onResponse(ApiResult res) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A non-zero code leaves the adapter, page and reachedEnd untouched.
        if (res.getCode() == 0) {
            ResultList messageReplyList = (ResultList) res.getData();
            if (messageReplyList != null) {
                fragment.adapter.addComments(messageReplyList);
                // With more results the next request asks for page + 1; otherwise reachedEnd marks
                // the list complete.
                if (messageReplyList.hasNext()) {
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
        // Shows the empty state straight away; onFinish makes its own choice from the adapter
        // count.
        fragment.emptyView.showEmptyState();
    }

    @Override
    public final void onFinish(ApiResult res) {
        super.onFinish(res);
        fragment.listView.onRefreshComplete();
        // The empty view appears and the list is hidden only when the adapter holds no rows, even
        // if an earlier page loaded.
        if (fragment.adapter.getCount() == 0) {
            if (fragment.emptyView != null) {
                fragment.emptyView.showEmptyState();
            }
            fragment.listView.setVisibility(View.GONE);
        } else {
            if (fragment.emptyView != null) {
                fragment.emptyView.hideAll();
            }
            fragment.listView.setVisibility(View.VISIBLE);
        }
    }
}
