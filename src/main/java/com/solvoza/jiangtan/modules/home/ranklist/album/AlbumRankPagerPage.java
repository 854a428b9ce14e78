/*
 * Rank page that shows the album rank as three tabs, one per period. attachPager installs a
 * PagerAdapter that builds each tab's RecyclerView once and caches it by position. It attaches an
 * empty-state view as that list's header and fetches the tab's period. The state views sit in a
 * map keyed by period that the fetch and retry callbacks share, and attachList and refresh do
 * nothing here.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.loading.LoadTaskFactory;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

import java.util.HashMap;
import java.util.Map;

public final class AlbumRankPagerPage extends RankPageAdapter {
    /**
     * attachPager sets this, and the adapter and callbacks use it for its Context, so attachPager
     * must run before any tab is built.
     */
    ViewPager viewPager;
    /**
     * One state view per period, added as each tab is first built.
     */
    Map<Period, EmptyStateView> stateViews;

    public AlbumRankPagerPage(String type, String title) {
        super(type, title);
        stateViews = new HashMap<>();
    }

    public final void attachList(RecyclerView recyclerView) {
    }

    public final void refresh() {
    }

    public final void attachPager(ViewPager pager) {
        viewPager = pager;
        pager.setAdapter(new AlbumRankPagerAdapter());
    }

    /**
     * Tabs are built once and cached. destroyItem only detaches a view, and instantiateItem
     * reattaches the cached one without fetching again.
     */
    final class AlbumRankPagerAdapter extends PagerAdapter {
        /**
         * The key is the tab position from 0 to 2; AlbumRankRetryCallback also reads this cache.
         */
        SparseArray<RecyclerView> views = new SparseArray<>(3);

        public final int getCount() {
            return 3;
        }

        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * The position maps to a period: 0 is day, 1 is week and 2 is month, and any other value
         * falls back to day.
         */
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            Period period;
            RecyclerView view = views.get(position);
            if (null == view) {
                view = new RecyclerView(viewPager.getContext());
                view.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
                view.setAdapter(new AlbumRankAdapter());
                views.put(position, view);

                switch (position) {
                    case 0:
                        period = Period.day;
                        break;
                    case 1:
                        period = Period.week;
                        break;
                    case 2:
                        period = Period.month;
                        break;
                    default:
                        period = Period.day;
                }
                // The period is stored as the view's tag and read back just below for the fetch.
                view.setTag(period);
                // The retry callback captures the period and position so it can find this list and
                // its state view later.
                EmptyStateView stateView = LoadTaskFactory.create(view.getContext(), new AlbumRankRetryCallback(this, AlbumRankPagerPage.this, period, position));
                // RecyclerView layout params let the state view sit in the list as a full-size
                // header row.
                stateView.getContainer().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                stateViews.put(period, stateView);

                final Period period2 = (Period) view.getTag();
                EmptyStateView stateView2 = stateViews.get(period2);
                // The state view starts in loading and stays the list header until a fetch
                // succeeds.
                stateView2.setState(EmptyStateView.EmptyState.loading);
                ((HeaderRecyclerAdapter) view.getAdapter()).setHeaderView(stateView2.getContainer());
                // The period name, for example "month" at position 2, is sent with the rank type
                // held in title.
                ApiConfigImpl.getClient().fetchAlbumRank(viewPager.getContext(), title, period2.toString(), new AlbumRankPagerCallback(AlbumRankPagerPage.this, view, period2));
            }
            viewGroup.addView(view);
            return view;
        }

        /**
         * This only detaches the view; the cached list stays in views for reuse.
         */
        public final void destroyItem(View viewGroup, int position, Object obj) {
            ((ViewGroup) viewGroup).removeView((View) obj);
        }
    }
}
