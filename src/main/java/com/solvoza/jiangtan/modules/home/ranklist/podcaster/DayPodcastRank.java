/*
 * Daily podcaster ranking that uses the item_rank_podcast_new row layout and Period.day as its
 * rank type, which the base class turns into the request's period string.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import com.solvoza.jiangtan.R;

/**
 * 日播客榜
 */
public final class DayPodcastRank extends PodcastRankList {

    public DayPodcastRank(String rowId, String rowHeader) {
        super(rowId, rowHeader);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_rank_podcast_new;
    }

    @Override
    final Period getRankType() {
        return Period.day;
    }
}
