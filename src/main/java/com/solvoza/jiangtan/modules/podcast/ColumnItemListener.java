/*
 * Banner listener that the recommend fragment hands to its column adapter; onBannerChanged does
 * nothing, so banner changes have no effect here.
 */
package com.solvoza.jiangtan.modules.podcast;

import com.solvoza.jiangtan.adapters.BannerGridAdapter;

final class ColumnItemListener implements BannerGridAdapter.OnBannerChangeListener
{

    public final void onBannerChanged(int i)
    {
    }
    final RecommendPodcastFragment fragment;

    ColumnItemListener(RecommendPodcastFragment recommendpodcastfragment)
    {
    	fragment = recommendpodcastfragment;
    }
}
