/*
 * Handles one page of results for the child result list: it stops the pull-to-refresh spinner,
 * then either reports that there are no more pages or appends the page to the fragment's SearchAll
 * and moves the paging cursor forward. It does nothing if the host activity is gone or finishing.
 */
package com.solvoza.jiangtan.modules.search;

import android.widget.Toast;

import com.lannorix.lib.api2.model.PageResult;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

final class ChildSearchCallback extends AbstractCallback {
    final SearchResultChildFragment fragment;

    ChildSearchCallback(SearchResultChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object r) {
        PageResult data = (PageResult)r;
        // Checked before touching any view, since the response can arrive after the activity has
        // been torn down.
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.resultListView.onRefreshComplete();
        // An empty page counts as the end only after the first page. An empty first page still
        // falls through and advances page.
        if(DisplayUtil.isListEmpty(data.getDataList()) && fragment.page != 1) {
            Toast.makeText(fragment.resultListView.getContext(), fragment.resultListView.getResources().getString(R.string.last_page)+">\ufe4f<", Toast.LENGTH_SHORT).show();
        } else {
            // The page number is advanced before the data is appended, so the next request asks
            // for the page after this one.
            fragment.setPage(fragment.page + 1);
            fragment.searchAll.addData(data);
            fragment.notifyDataChanged();
            // When the list is already scrolled, the selection moves two rows past the first
            // visible row to show the new items. For example, first visible 5 selects 7, but only
            // if the list has more than 7 rows.
            int first = fragment.resultListView.getRefreshableView().getFirstVisiblePosition();
            int toIndex = first + 2;
            if(first > 0 && toIndex < fragment.resultListView.getRefreshableView().getCount()) {
                fragment.resultListView.getRefreshableView().setSelection(toIndex);
            }
        }

    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        // Failures stop the spinner and show the no-network toast without changing page or data.
        fragment.resultListView.onRefreshComplete();
        Toast.makeText(fragment.resultListView.getContext(), fragment.resultListView.getContext().getString(R.string.no_net_toast), Toast.LENGTH_SHORT).show();
    }
}
