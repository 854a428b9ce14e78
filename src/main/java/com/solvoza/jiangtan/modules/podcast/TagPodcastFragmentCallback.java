/*
 * Applies the podcast loader's results to a TagPodcastFragment: its podcasters list, its adapter,
 * its empty-state view and its pull-to-refresh list. Each callback first checks that the activity
 * exists and isn't finishing and that the fragment is added, so results that arrive after the
 * screen is gone do nothing. Cached data and page 1 replace the list, and later pages append to
 * it. An empty later page only shows a toast. onFinish ends the refresh animation in every case
 * that passes the check.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Podcaster;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;

/**
 * Holds no state of its own; every field it changes belongs to the fragment it was built with.
 */
final class TagPodcastFragmentCallback implements TagPodcastFragment.PodcastLoader.PodcastLoadCallback {
    final TagPodcastFragment fragment;

    TagPodcastFragmentCallback(TagPodcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            // The placeholder is shown on failure only when no rows are shown yet; a reload over
            // existing rows keeps them visible.
            if (fragment.podcasters == null || fragment.podcasters.size() == 0) {
                fragment.emptyView.setEmptyContent(R.drawable.wifi_xhdpi, fragment.getString(R.string.blank_no_wifi),
                        fragment.getString(R.string.blank_refresh_btn));
                fragment.emptyView.showEmptyState();
            }
        }
    }

    @Override
    public final void onPageLoaded(int page, ApiResult result) {
        // Only result code 0 is used. Any other code leaves the list and the placeholder as they
        // are.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded() && result.getCode() == 0) {
            ArrayList<Podcaster> list = (ArrayList<Podcaster>) result.getData();
            if (list != null) {
                // Page 1 replaces the rows. The same list object is cleared, refilled and handed
                // back to the adapter each time.
                if (page == 1) {
                    fragment.podcasters.clear();
                    fragment.podcasters.addAll(list);
                    fragment.podcasterAdapter.setPodcasters(fragment.podcasters);
                    // An empty first page shows the no-podcaster placeholder without a retry
                    // button (null button text). Otherwise any placeholder or loading view is
                    // hidden.
                    if (list.size() == 0 && fragment.isAdded()) {
                        fragment.emptyView.setEmptyContent(R.drawable.ico_no_broadcastor, fragment.getString(R.string.no_tag_podcaster),
                                null);
                        fragment.emptyView.showEmptyState();
                    } else {
                        fragment.emptyView.hideAll();
                    }
                } else {
                    fragment.emptyView.hideAll();
                    if (DisplayUtil.isListEmpty(list)) {
                        // An empty later page leaves the rows unchanged and shows the last-page
                        // string with a fixed suffix as a short toast.
                        Toast.makeText(fragment.listView.getContext(),
                                fragment.listView.getResources().getString(R.string.last_page) + ">\uFE4F<",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        fragment.podcasters.addAll(list);
                        fragment.podcasterAdapter.setPodcasters(fragment.podcasters);
                    }
                }
            }
        }
    }

    @Override
    public final void onCacheLoaded(ApiResult result) {
        // Applies a cached result the same way as page 1: replace the rows, then show the
        // placeholder only if the list is empty.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded() && result.getCode() == 0) {
            ArrayList<Podcaster> list = (ArrayList<Podcaster>) result.getData();
            if (list != null) {
                fragment.podcasters.clear();
                fragment.podcasters.addAll(list);
                fragment.podcasterAdapter.setPodcasters(fragment.podcasters);
                if (list.size() == 0 && fragment.isAdded()) {
                    fragment.emptyView.setEmptyContent(R.drawable.ico_no_broadcastor, fragment.getString(R.string.no_tag_podcaster),
                            null);
                    fragment.emptyView.showEmptyState();
                } else {
                    fragment.emptyView.hideAll();
                }
            }
        }
    }

    @Override
    public final void onFinish() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            // Ends the pull-to-refresh animation. This runs after success and failure alike.
            fragment.listView.onRefreshComplete();
        }
    }
}
