/*
 * Applies one page of the user's comment messages to MessageMeFragment. With result code 0 and a
 * non-null list, it appends the list to the adapter. It then either advances currentPage or, when
 * the server reports no next page, calls markNoMore. onFinish ends the refresh state and shows the
 * empty state or the list, judged by the adapter's total count rather than this page alone.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.UserComment;

final class MessageMeLoadCallback extends RequestCallback {

	final MessageMeFragment fragment;

	MessageMeLoadCallback(MessageMeFragment f) {
		fragment = f;
	}

	@Override
	public final void onResponse(ApiResult result) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			if (result.getCode() == 0) {
				Object obj = result.getData();
				ResultList<UserComment> lt = (ResultList<UserComment>) obj;
                if (null != lt) {
                    fragment.adapter.addComments(lt);
                    if (lt.hasNext()) {
                        fragment.currentPage++;
                    } else {
                        MessageMeFragment.markNoMore(fragment);
                    }
                }
			}
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
	}

	@Override
	public final void onFinish(ApiResult result) {
		super.onFinish(result);
		fragment.listView.onRefreshComplete(); // 加载完毕Refreshing状态消除

		// An empty page after earlier pages still shows the list, because the adapter count
		// includes rows already loaded.
		if (fragment.adapter.getCount() == 0) {
			fragment.emptyView.showEmptyState();
			fragment.listView.setVisibility(View.GONE);
		} else {
			fragment.emptyView.hideAll();
			fragment.listView.setVisibility(View.VISIBLE);
		}
	}
}
