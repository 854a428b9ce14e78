/*
 * Handles the podcast station's home data. A successful response replaces the hot album list and
 * the banners, fills the new-podcast and hot-rank sections, and sets up paging. onFinish then ends
 * the refresh and reveals the content.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.PodcastRecomment;

final class PodcastRecommendCallback extends RequestCallback {
    final PodcastActivity activity;

    PodcastRecommendCallback(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (result.getCode() == 0) {
            activity.recommend = (PodcastRecomment) result.getData();
            activity.albums.clear();
            activity.albums.addAll(activity.recommend.getPodcastHot());

            activity.banners.clear();
            activity.banners.addAll(activity.recommend.getPodcastBanner());
            PodcastActivity.showNewPodcasts(activity, activity.recommend.getPodcastNew());
            PodcastActivity.showHotRank(activity, activity.recommend.getHotRanks());

            // With 2 or more banners the pager auto-scrolls. With exactly 1 the dot indicator is
            // hidden, and with none the whole pager is hidden.
            if (activity.banners.size() > 1) {
                activity.startBannerScroll();
            } else if (activity.banners.size() == 1) {
                activity.bannerDots.setVisibility(View.GONE);
            } else {
                activity.bannerPager.setVisibility(View.GONE);
            }
            // The hot list's hasNext decides paging the same way as the list callback: either
            // advance pageIndex or mark the end.
            if (activity.recommend.getPodcastHot().hasNext()) {
                activity.pageIndex++;
            } else {
                PodcastActivity.markReachedEnd(activity);
            }
        }
        // Both adapters are notified even when the code is non-zero, in which case they redraw
        // unchanged data.
        activity.bannerAdapter.notifyDataSetChanged();
        activity.podcastAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFinish(ApiResult result) {
        super.onFinish(result);
        activity.listView.onRefreshComplete();
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
