/*
 * Loads pages of album search results into SearchAlbumResultActivity. Each response appends albums
 * to programs, and onFinish takes the screen out of its loading state. The retry listener hides
 * the list and shows the progress bar before it asks for the next page, and onFinish undoes that.
 * A failed page rolls the page counter back.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.SearchList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchAlbumLoadCallback extends RequestCallback {
    final SearchAlbumResultActivity activity;

    SearchAlbumLoadCallback(SearchAlbumResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(ApiResult apiResult) {
        // Runs after the response or failure handler, so the loading flag and the visibility reset
        // follow either outcome.
        super.onFinish(apiResult);
        // Clearing the flag here lets the activity start another page request.
        this.activity.loading = false;
        if (this.activity.resultList != null) {
            this.activity.resultList.onRefreshComplete();
        }
        // Hides the progress bar and shows the list again after SearchAlbumRetryClickListener
        // swapped them.
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.resultList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        if (this.activity.isFinishing()) {
            return;
        }
        SearchList searchList = (SearchList)apiResult.getData();
        if (searchList != null && searchList.getAlbumList() != null) {
            // Albums are appended and never replace earlier entries, so each page extends the list
            // the user already sees.
            this.activity.programs.addAll(searchList.getAlbumList());
            this.activity.resultAdapter.notifyDataSetChanged();
            // Only a page without more results sets noMoreData.
            if (searchList.getAlbumList().hasNext()) {
                // With more pages left, the list switches to pull-from-end mode so that pulling at
                // the bottom asks for the next page.
                this.activity.resultList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                this.activity.noMoreData = true;
            }
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        // The page that failed is asked for again on the next load.
        this.activity.page--;
    }
}
