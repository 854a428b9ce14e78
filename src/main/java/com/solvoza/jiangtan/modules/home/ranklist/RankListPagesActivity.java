/*
 * Screen that shows a rank as three swipeable tabs. It reads a serialized RankPageAdapter from the
 * "rankPageAdapter" extra, lets it fill the ViewPager, binds the TabLayout to that pager and gives
 * each tab a custom titled view. For tab and single-content rank pages, a player listener is added
 * in onResume and removed in onPause, so the page refreshes on album or track changes only while
 * visible. Each resume also calls refresh on the page.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.home.ranklist.pager.RankTabsPage;
import com.solvoza.jiangtan.modules.home.ranklist.pager.SingleRankPage;

public class RankListPagesActivity extends BasePlayerActivity {
    ViewPager viewPager;
    RankPageAdapter pageAdapter;
    TabLayout tabLayout;
    EmptyPlayerListener playerListener4;

    /**
     * The page must be Serializable to travel as an intent extra, and onCreate reads it back under
     * the same key.
     */
    public static void start(Context context, RankPageAdapter pageAdapter) {
        Intent intent = new Intent(context, RankListPagesActivity.class);
        intent.putExtra("rankPageAdapter", pageAdapter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list_pages);
        pageAdapter = (RankPageAdapter) getIntent().getSerializableExtra("rankPageAdapter");
        if (pageAdapter != null) {
            tabLayout = (TabLayout)findViewById(R.id.periodTabs);
            viewPager = (ViewPager) findViewById(R.id.rankViewPager);
            // With a limit of 2, all three pages stay alive at once, so swiping never destroys and
            // rebuilds a tab.
            viewPager.setOffscreenPageLimit(2);
            // The page installs the pager adapter before setupWithViewPager, because the TabLayout
            // builds its tabs from that adapter's pages and getTabAt below needs them to exist.
            pageAdapter.attachPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
            // custom tab views for the day, week and month ranks
            String[] tabTitles = {"日榜", "周榜", "月榜"};
            // This needs the pager adapter to have at least three pages, because getTabAt returns
            // null for an index past the last tab.
            for (int i = 0; i < 3; i++) {
                TextView tabView = (TextView) LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.default_tab_layout, null);
                tabView.setText(tabTitles[i]);
                tabLayout.getTabAt(i).setCustomView(tabView);
                if (i == 0) {
                    // Only the first custom view is marked selected by hand, matching the pager's
                    // starting page.
                    tabView.setSelected(true);
                }
            }
            // setup action bar
            DTActionBar.ButtonInfo left = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back));
            DTActionBar acb = (DTActionBar) findViewById(R.id.titleBarLayout);
            acb.setOptionButton(left, new RankPagesBackListener(this));
            acb.setTitle(pageAdapter.getSubtitle());

            // Only these two page types get a player listener, so the album pager page does not
            // refresh on playback changes.
            if (pageAdapter instanceof RankTabsPage || pageAdapter instanceof SingleRankPage) {
                playerListener4 = new RankPagesPlayerListener(this);
            }
        }
        // The bar style is applied whether or not a page arrived in the intent.
        DiscoveryHelper.applySystemBarStyle(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerListener4 != null) {
            removePlayerListener(playerListener4);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerListener4 != null) {
            addPlayerListener(playerListener4);
        }
        pageAdapter.refresh();
    }
}
