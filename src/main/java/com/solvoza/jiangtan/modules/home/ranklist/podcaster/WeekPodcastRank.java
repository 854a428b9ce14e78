/*
 * Weekly podcaster ranking that uses the item_rank_podcast_hot row layout and Period.week as its
 * rank type, which the base class turns into the request's period string.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import com.solvoza.jiangtan.R;

/**
 * 周播客榜
 */
public final class WeekPodcastRank extends PodcastRankList {


    public WeekPodcastRank(String rowId, String rowHeader) {
        super(rowId, rowHeader);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_rank_podcast_hot;
    }

    @Override
    final Period getRankType() {
        return Period.week;
    }
}
