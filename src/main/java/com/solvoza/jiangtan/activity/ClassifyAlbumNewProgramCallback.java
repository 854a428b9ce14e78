/*
 * Handles one page of the album program list. A code 0 answer sets the title from the returned
 * category, appends its albums to the activity's list (clearing it first on page 1) and advances
 * pageNo while more pages exist. onFinish ends the refresh indicator, hides the header progress
 * bar and, on code 0, posts the runnable that restores the header; a failure shows the header
 * no-network view and disables pulling.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Category;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ClassifyAlbumNewProgramCallback extends RequestCallback {
    final ClassifyAlbumNewListActivity activity;

    ClassifyAlbumNewProgramCallback(ClassifyAlbumNewListActivity classifyalbumnewlistactivity) {
        super();
        activity = classifyalbumnewlistactivity;
    }

    @Override
    public final void onFailure(ApiResult apiresult) {
        activity.headerNoNetView.setVisibility(View.VISIBLE);
        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public final void onResponse(ApiResult apiresult) {
        if (activity != null && !activity.isFinishing()) {
            activity.pullToRefreshList.onRefreshComplete();
            if (apiresult.getCode() == 0) {
                Category category = (Category) apiresult.getData();
                ResultList resultlist = (ResultList) category.getProgramList();
                activity.actionBar.setTitle(category.getTitle());
                if (resultlist != null && resultlist.size() > 0) {
                    if (activity.pageNo == 1)
                        activity.albums.clear();
                    // hasNext decides paging: page 1 with more results sets pageNo to 2 and allows
                    // pulling from the end, while the last page disables pulling.
                    if (resultlist.hasNext()) {
                        activity.pageNo++;
                        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        activity.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    ResultList resultlist1 = new ResultList();
                    // Each item is cast to Album while being copied into a new list before the
                    // append, so every item must be an Album.
                    for (int i = 0; i < resultlist.size(); i++) {
                        resultlist1.add((Album) resultlist.get(i));
                    }
                    activity.albums.addAll(resultlist1);
                    activity.albumAdapter.notifyDataSetChanged();
                }
                // Set on every code 0 answer, even an empty page.
                activity.isRefreshing = true;
            }
        }
    }

    @Override
    public final void onFinish(ApiResult apiresult) {
        activity.pullToRefreshList.onRefreshComplete();
        if (apiresult.getCode() == 0)
            activity.pullToRefreshList.post(new ClassifyAlbumNewEmptyViewRunnable(this));
        activity.headerProgressBar.setVisibility(View.GONE);
    }
}
