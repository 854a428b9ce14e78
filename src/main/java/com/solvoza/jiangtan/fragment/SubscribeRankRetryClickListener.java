/*
 * Retry button for a subscribe rank tab: shows the progress bar, hides the list and calls
 * loadRankList to request the rank again.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

final class SubscribeRankRetryClickListener
        implements View.OnClickListener
{
    final SubscribeRankFragment.RankListTab rankListTab;

    SubscribeRankRetryClickListener(SubscribeRankFragment.RankListTab rankListTab)
    {
        this.rankListTab = rankListTab;
    }

    public final void onClick(View paramView)
    {
        rankListTab.progressBar.setVisibility(View.VISIBLE);
        rankListTab.listView.setVisibility(View.INVISIBLE);
        rankListTab.loadRankList();
    }
}
