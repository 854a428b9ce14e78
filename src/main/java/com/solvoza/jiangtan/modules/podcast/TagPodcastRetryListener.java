/*
 * Retry action for the empty-state placeholder: it shows the loading view, then reloads the first
 * page.
 */
package com.solvoza.jiangtan.modules.podcast;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class TagPodcastRetryListener implements DoneCallback {
    final TagPodcastFragment fragment;

    TagPodcastRetryListener(TagPodcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        fragment.emptyView.showLoading();
        fragment.loadPage(1);
    }
}
