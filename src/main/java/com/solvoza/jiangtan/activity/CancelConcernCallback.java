/*
 * Handles the server reply to unsubscribing one album in ConcernsActivity. On success the album
 * leaves the activity's shared albums list and the grid is redrawn, and on failure a toast reports
 * it; both do nothing once the activity is finishing. onFinish, which does not check isFinishing,
 * switches between the grid and an empty-state view from the result code and whether any albums
 * remain, and hides the edit button when none do.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ListEmptyViews;
import com.solvoza.lib.util.ToastUtil;

final class CancelConcernCallback extends RequestCallback {

    final ConcernsActivity activity;

    final Album album;

    CancelConcernCallback(ConcernsActivity activity, Album album) {
        this.activity = activity;
        this.album = album;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (!activity.isFinishing()) {
            activity.albums.remove(album);
            activity.gridAdapter.notifyDataSetChanged();
            ToastUtil.showBottomToast(activity.getApplicationContext(),
                    activity.getString(R.string.concern_cancel_success));
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (!activity.isFinishing()) {
            ToastUtil.showBottomToast(activity.getApplicationContext(),
                    activity.getString(R.string.concern_cancel_fail));
        }
    }

    @Override
    public final void onFinish(ApiResult result) {
        // The empty view appears only when the code is 0 and the list is now empty, for example
        // after removing the last subscription; any other code leaves the grid visible.
        if (result.getCode() == 0 && activity.albums.isEmpty()) {
            activity.pullRefreshGrid.setVisibility(View.INVISIBLE);
            ListEmptyViews.showEmptyView(activity.getApplicationContext(),
                    activity.pullRefreshGrid,
                    R.drawable.ic_empty_rss,
                    activity.getString(R.string.concern_no_subscribe));
        } else {
            activity.pullRefreshGrid.setVisibility(View.VISIBLE);
        }
        activity.editView.setVisibility(activity.albums.isEmpty() ? View.GONE : View.VISIBLE);
        super.onFinish(result);
    }
}
