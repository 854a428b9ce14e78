/*
 * On a pull-to-refresh, shows the loading state and requests the next recommendation page for the
 * activity's category. The request uses the page counter that MoreListCallback advances, and its
 * result goes to dataCallback.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.lib.ApiConfigImpl;

final class MoreListRefreshListener implements DoneCallback {
    MoreListRefreshListener(MoreListActivity activity) {
        this.activity = activity;
    }

    final MoreListActivity activity;

    @Override
    public final void onDone() {
        this.activity.emptyHelper.showLoading();
        ApiConfigImpl.getClient().fetchRecommendMore(this.activity, this.activity.dataCallback,
                this.activity.categoryId, this.activity.page);
    }
}
