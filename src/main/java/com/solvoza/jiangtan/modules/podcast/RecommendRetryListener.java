/*
 * Retry action for the recommend page's empty-state view: it shows the loading state again and
 * re-requests the columns.
 */
package com.solvoza.jiangtan.modules.podcast;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class RecommendRetryListener
    implements DoneCallback
{

    public final void onDone()
    {
        fragment.emptyView.showLoading();
        fragment.loadColumns();
    }

    final RecommendPodcastFragment fragment;

    RecommendRetryListener(RecommendPodcastFragment recommendpodcastfragment)
    {
        fragment = recommendpodcastfragment;
    }
}
