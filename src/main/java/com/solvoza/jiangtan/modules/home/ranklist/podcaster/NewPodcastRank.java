/*
 * Newcomer podcaster ranking that uses the item_rank_podcast_new row layout. Its rank type is
 * null, so the base class sends an empty period string in the fetch.
 */
package com.solvoza.jiangtan.modules.home.ranklist.podcaster;

import com.solvoza.jiangtan.R;

/**
 * 新人榜
 */
public final class NewPodcastRank extends PodcastRankList {


    public NewPodcastRank(String rowId, String rowHeader) {
        super(rowId, rowHeader);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.item_rank_podcast_new;
    }

    @Override
    final Period getRankType() {
        return null;
    }
}
