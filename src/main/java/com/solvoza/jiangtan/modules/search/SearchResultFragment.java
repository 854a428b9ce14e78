/*
 * Shows search results for one keyword in a tabbed pager of child fragments. Callers set the
 * keyword, then loadSearchResults fetches results and shows the loading panel, and
 * SearchResultCallback receives the reply. refreshChildren pushes the keyword, click listener, hot
 * words and latest results into each child. The root view is inflated once and reused when the
 * view is recreated, so the pager, adapter and child list persist. clearSearch empties the
 * content, and markResetPending returns the pager to its first tab on the next resume.
 */
package com.solvoza.jiangtan.modules.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.lannorix.lib.api2.model.HotWord;
import com.lannorix.lib.api2.model.SearchAll;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.loading.LoadTaskFactory;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {

    // 全部、专辑、节目、主播
    static final int[] TAB_TYPES = { 3, 2, 1, 7 };

    //需要重新刷新数据
    private boolean pendingReset = false;

    /**
     * The reset is flagged only once the pager exists, so a call made before onCreateView has no
     * effect.
     */
    public final void markResetPending() {
        if (mViewPager != null) {
            pendingReset = true;
        }
    }

    View mRootView;
    private RelativeLayout mContent;
    EmptyStateView mSearchPanel;   //搜索提示布局

    private TabLayout mTabLayout;  //tab标签布局
    ViewPager mViewPager; //ViewPager
    SectionsPagerAdapter mSectionsPagerAdapter;  //ViewPager适配器
    private String mKeyword;  //搜索关键字
    private InputMethodManager inputMethodManager;

    /**
     * Starts as an empty result, so children have something to bind before any search returns.
     * clearSearch replaces it with a new instance rather than emptying it.
     */
    SearchAll mSearchAll = new SearchAll();
    /**
     * Filled by the SectionsPagerAdapter constructor. getCount and getItem serve from this list,
     * and refreshChildren and setHotWords iterate it.
     */
    private List<SearchResultChildFragment> mFragmnetLists = new ArrayList<SearchResultChildFragment>();
    //加载数据监听
    private DoneCallback dataListener = new NetworkRetryListener(this);
    private ArrayList<HotWord> hotWordList = new ArrayList<HotWord>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view tree with its state
        // intact.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            // The returned panel replaces mSearchPanel; loadSearchResults calls the same factory
            // again.
            mSearchPanel = LoadTaskFactory.create(mRootView, mSearchPanel, dataListener);
            mContent = (RelativeLayout) mRootView.findViewById(R.id.content);
            mTabLayout = (TabLayout) mRootView.findViewById(R.id.searchTabs);
            // Set up the ViewPager with the sections adapter.
            mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
            // Keeps up to TAB_TYPES.length - 1 = 3 pages alive on each side of the current one, so
            // the pager doesn't destroy and recreate them while swiping.
            mViewPager.setOffscreenPageLimit(TAB_TYPES.length - 1);
            // Uses the activity's fragment manager, so the child pages are registered with the
            // activity.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getActivity().getSupportFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);
            mViewPager.setOnPageChangeListener(new PageChangeListener(this));
        }
        // A reused root may still be attached to the previous container. It must be detached so
        // the new container can add it without an error.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onAttach(activity);
    }

    public final void setKeyword(final String keyword) {
        mKeyword = keyword;
    }

    /**
     * The same TabClickListener instance is handed to every child in refreshChildren.
     */
    private View.OnClickListener clickListener = new TabClickListener(this);

    /** 更新各个子页面的数据 */
    public final void refreshChildren() {
        for (SearchResultChildFragment frag : mFragmnetLists) {
            frag.setSearchWord(mKeyword);
            frag.setItemClickListener(clickListener);
            frag.updateHotWords(hotWordList);
            frag.updateSearchResult(mSearchAll);
        }
    }

    //在onResume中切换回第一个标签
    @Override
    public void onResume() {
        super.onResume();
        // Switches tabs after super.onResume, only when a reset was flagged, then clears the flag
        // so later resumes keep the user's tab.
        if (pendingReset) {
            mViewPager.setCurrentItem(0);
            pendingReset = false;
        }
    }

    //给各个子页面传送相应的数据
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Builds the child here: one fragment for TAB_TYPES[1] with the current keyword, the
         * shared results and the hot-word list, inserted at index 0.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            SearchResultChildFragment frag = SearchResultChildFragment.newInstance(
                    TAB_TYPES[1], mKeyword, mSearchAll, hotWordList);
            mFragmnetLists.add(0, frag);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Log.d("newInstance ", "[SearchResultChildFragment] " + position);
            Log.d("newInstance ",
                    "[SearchResultChildFragment] mFragmnetLists.size  " + mFragmnetLists.size());
            // Returns the prebuilt child rather than creating one, so the same instance backs its
            // position for the adapter's lifetime.
            return mFragmnetLists.get(position);
        }

        private long baseItemId = 0;

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged, such as the one from clearSearch,
            // treat existing pages as gone so the pager asks for them again.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // IDs are the base plus the position. baseItemId stays 0 here, so position n has id n,
            // which FragmentPagerAdapter uses to tag and find its fragment.
            return baseItemId + position;
        }

        @Override
        public int getCount() {
            return mFragmnetLists == null ? 0 : mFragmnetLists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String resultType = "";
            // Example: position 0 holds 3 and gets the label 全部; an unknown value leaves the title
            // empty.
            switch (TAB_TYPES[position]) {
            case 3:
                resultType = "全部";
                break;
            case 2:
                resultType = "专辑";
                break;
            case 1:
                resultType = "节目";
                break;
            case 7:
                resultType = "主播";
                break;
            default:
                break;
            }
            Resources r = LannoRixApplication.getInstance().getResources();
            Spannable s = new SpannableString(resultType);
            // The label gets the normal title size from index 0 to its end.
            s.setSpan(
                    new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.search_tab_title_nomal)), 0,
                    resultType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span starts and ends at the label's length, so it covers no characters.
            s.setSpan(
                    new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.search_tab_title_mini)),
                    resultType.length(), resultType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s;
        }
    }

    //把热搜关键字传给各个子页面
    public final void setHotWords(List<HotWord> hotWords) {
        // A null or empty list keeps the previous hot words, so an empty reply doesn't blank the
        // children.
        if (hotWords == null || hotWords.isEmpty()) {
            return;
        }
        // The list object stays the same one passed to the child at creation; only its contents
        // change.
        hotWordList.clear();
        hotWordList.addAll(hotWords);
        for (SearchResultChildFragment frag : mFragmnetLists) {
            frag.updateHotWords(hotWordList);
        }
    }

    /**
     * Passes mRootView to the factory, so this must run after onCreateView.
     */
    public final void loadSearchResults(Context context) {
        // 加载搜索内容
        ApiConfigImpl.getSecureClient().searchAll(context,
                mKeyword, new SearchResultCallback(this));
        // 加载进度显示
        mSearchPanel = LoadTaskFactory.create(mRootView, mSearchPanel, dataListener);
    }

    public final void clearSearch() {
        // Resets the keyword and swaps in an empty result; the pager refresh runs only once the
        // adapter exists.
        mKeyword = "";
        mSearchAll = new SearchAll();
        if (mSectionsPagerAdapter != null) {
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }
}
