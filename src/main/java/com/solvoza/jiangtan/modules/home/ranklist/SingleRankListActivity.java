/*
 * Screen that shows one rank as a vertical list. It reads a serialized RankPageAdapter from the
 * "rankPageAdapter" extra, hands it a callback and then lets it fill the RecyclerView. The
 * callback switches an empty-state view between hidden, empty and no-network, and that view's
 * retry action runs attachList again. As on the tabbed screen, tab and single-content pages get a
 * player listener only while resumed, and each resume calls refresh.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.loading.LoadTaskFactory;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.ranklist.pager.RankTabsPage;
import com.solvoza.jiangtan.modules.home.ranklist.pager.SingleRankPage;

public class SingleRankListActivity extends BasePlayerActivity {
    RankPageAdapter pageAdapter;
    RecyclerView rankList;
    EmptyStateView stateView;
    /**
     * This stays null unless the page is a RankTabsPage or a SingleRankPage.
     */
    EmptyPlayerListener playerListener5;
    /**
     * This is shared with the page through setCallback. Its methods write to stateView, which
     * onCreate assigns right after attachList starts the load.
     */
    private AbstractListCallback<RankItem> rankCallback = new SingleRankListCallback(this);

    public static void start(Context context, RankPageAdapter pageAdapter) {
        Intent intent = new Intent(context, SingleRankListActivity.class);
        intent.putExtra("rankPageAdapter", pageAdapter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_rank_list);
        pageAdapter = (RankPageAdapter) getIntent().getSerializableExtra("rankPageAdapter");
        if (pageAdapter != null) {
            rankList = (RecyclerView) findViewById(R.id.singleRankList);
            rankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // AlbumRankPage starts its fetch inside attachList and forwards the results to this
            // callback, so the callback is set first.
            pageAdapter.setCallback(rankCallback);
            pageAdapter.attachList(rankList);
            // The retry callback reruns attachList on the same list. The stateView passed here is
            // still null, because this call is what first assigns it.
            stateView = LoadTaskFactory.create(findViewById(R.id.activity_daily_rank_list), stateView, new SingleRankRetryCallback(this));
            // setup action bar
            DTActionBar.ButtonInfo left = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
            DTActionBar acb = (DTActionBar) findViewById(R.id.titleBarLayout);
            acb.setOptionButton(left, new SingleRankBackListener(this));
            acb.setTitle(pageAdapter.getSubtitle());

            // Only these two page types refresh on playback changes; album pages get no listener.
            if (pageAdapter instanceof RankTabsPage || pageAdapter instanceof SingleRankPage) {
                playerListener5 = new SingleRankPlayerListener(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerListener5 != null) {
            removePlayerListener(playerListener5);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerListener5 != null) {
            addPlayerListener(playerListener5);
        }
        pageAdapter.refresh();
    }
}
