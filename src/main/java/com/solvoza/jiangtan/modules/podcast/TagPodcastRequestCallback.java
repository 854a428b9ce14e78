package com.solvoza.jiangtan.modules.podcast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Forwards request events to the loader's current callback. With no callback set, the events are
 * dropped.
 */
final class TagPodcastRequestCallback extends RequestCallback {
    final TagPodcastFragment.PodcastLoader owner;

    TagPodcastRequestCallback(TagPodcastFragment.PodcastLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        // A cached copy replaces the list, so it is shown for page 1 only; a later page waits for
        // the fresh result, which onResponse appends.
        if (this.owner.callback != null && this.owner.page == 1) {
            this.owner.callback.onCacheLoaded(result);
        }
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (this.owner.callback != null) {
            this.owner.callback.onPageLoaded(this.owner.page, result);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (this.owner.callback != null) {
            this.owner.callback.onFailure();
        }
    }

    @Override
    public final void onFinish(ApiResult result) {
        // The base onFinish runs before the loader callback is told.
        super.onFinish(result);
        if (this.owner.callback != null) {
            this.owner.callback.onFinish();
        }
    }
}
