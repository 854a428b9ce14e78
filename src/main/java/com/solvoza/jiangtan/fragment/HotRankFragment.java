/*
 * Abstract base for a tabbed ranking screen: it inflates a pager layout, reads the tab titles from
 * a string array, asks the subclass for one view per tab through createPages, and pairs titles
 * with pages in a ViewPagerAdapter. Page changes reach the subclass through
 * HotRankPageChangeListener, which holds this fragment.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.ViewPagerAdapter;
import com.viewpagerindicator.PageIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 热门精选Fragment抽象类
 */
public abstract class HotRankFragment extends BaseFragment {

    private ViewPager viewPager;
    private PageIndicator indicator;
    private ViewPagerAdapter pagerAdapter;
    private CharSequence[] titles;
    /**
     * Created with the fragment, before any view exists, and reused for every view created.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new HotRankPageChangeListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent on every call, so each view creation builds new pages through
        // createPages.
        View rank = inflater.inflate(R.layout.fragment_hot_rank, null);
        viewPager = (ViewPager) rank.findViewById(R.id.viewpager);
        indicator = (PageIndicator) rank.findViewById(R.id.indicator);
        titles = getResources().getStringArray(R.array.rank_time_groups);
        List<View> pages = createPages();
        // Titles and pages are matched by position in list order.
        pagerAdapter = new ViewPagerAdapter(Arrays.asList(titles), pages);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // The listener goes on the indicator, which takes over the pager's page-change events
        // after setViewPager.
        indicator.setOnPageChangeListener(pageChangeListener);
        return rank;
    }

    /**
     * 创建页面列表
     */
    protected abstract List<View> createPages();

    /**
     * 页面改变时调用
     */
    protected abstract void onPageSelected(int position);
}
