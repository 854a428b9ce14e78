/*
 * Shows one category of search results in a pull-to-refresh expandable list. The type stored in
 * the arguments selects the paging request: 1 calls searchContent, 2 calls searchAlbum, 7 calls
 * searchPodcast, and any other type never pages. newInstance puts the type, keyword, result set
 * and hot words (as a Gson JSON string) into the arguments, and onCreate reads them back. The view
 * is built once and cached. An empty list shows hot-word tags, which reach the host activity
 * through SearchListener. Pull-up requests page + 1 through ChildSearchCallback. notifyDataChanged
 * refreshes the adapter and turns pull-up on or off from the result set's has-next flags.
 */
package com.solvoza.jiangtan.modules.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.lannorix.lib.api2.model.HotWord;
import com.lannorix.lib.api2.model.PageResult;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.SearchAlbum;
import com.lannorix.lib.api2.model.SearchAll;
import com.lannorix.lib.api2.model.SearchContent;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PodcastHomePageActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.TagLayout;
import com.solvoza.jiangtan.fragment.BaseFragment;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.PlayerController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchResultChildFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        PullToRefreshBase.OnRefreshListener2
{
    private static final String TAG = SearchResultChildFragment.class
            .getSimpleName();
    /**
     * Null until onCreateView first runs, so notifyDataChanged guards against it.
     */
    PullToRefreshExpandableListView resultListView;
    private TagLayout hotWordsLayout;

    /**
     * Stored even before the adapter exists; onCreateView passes it to the adapter's constructor.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private SearchListener resultCallback;

    private View rootView;
    /**
     * This object is handed to SearchResultAdapter in onCreateView, and updateSearchResult changes
     * it in place so that reference stays the same object.
     */
    SearchAll searchAll = new SearchAll();
    private List<HotWord> hotWords = new ArrayList<HotWord>();
    /**
     * Created only in onCreateView, like the list view and the empty view.
     */
    private SearchResultAdapter resultAdapter;
    private View emptyView;
    /**
     * Last page requested for this category. onPullUpToRefresh reads it but doesn't change it;
     * setPage does.
     */
    int page = 1;

    /** 搜索类别 */
    private int resultType = 3;
    /**
     * Keyword sent with every page request. setSearchWord replaces it.
     */
    private String searchWord;
    InputMethodManager inputMethodManager;
    /**
     * One callback shared by the page requests of every category.
     */
    private AbstractCallback<PageResult> searchDataCallback = new ChildSearchCallback(this);

    void hideKeyboard() {
        // Needs an attached activity, a focused view with a window token, and the input manager
        // set in onAttach.
        if (getActivity() != null && getActivity().getCurrentFocus() != null
                && getActivity().getCurrentFocus().getWindowToken() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The hot words are stored as a Gson JSON string and decoded again in onCreate.
     */
    public static SearchResultChildFragment newInstance(int type,
            String keyword, SearchAll result, ArrayList<HotWord> mHotWords) {
        SearchResultChildFragment fragment = new SearchResultChildFragment();
        Bundle args = new Bundle();
        args.putInt("arg_result_type", type);
        args.putString("arg_search_word", keyword);
        args.putSerializable("arg_search_result_list",
                result);
        Gson jsonParser = new Gson();
        String hotWordsStr = jsonParser.toJson(mHotWords);
        args.putString("arg_hot_words_list_gson_string",
                hotWordsStr);
        Log.d("newInstance ",
                "[SearchResultChildFragment]  newInstance  resultType ==  "
                        + type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the defaults stay: type 3, a new empty SearchAll and no hot words.
        if (getArguments() != null) {
            resultType = getArguments().getInt(
                    "arg_result_type",
                    3);
            searchWord = getArguments().getString(
                    "arg_search_word");
            Log.d(TAG,
                    "onCreateView method search word update watch  mSearchWord =  "
                            + searchWord);
            searchAll = (SearchAll) getArguments().getSerializable(
                    "arg_search_result_list");
            // The Type taken from HotWordCallback tells Gson which list type to build from the
            // JSON string.
            Type result = new HotWordCallback(this).getType();

            Gson jsonParser = new Gson();
            hotWords = jsonParser.fromJson(getArguments().getString(
                    "arg_hot_words_list_gson_string"),
                    result);
            Log.d(TAG, "[" + TAG + "] onCreateView  currentSearchType  "
                    + resultType + "  rootView  == " + rootView);
            // Before onCreateView the adapter, list and tag layout are all null, so this call has
            // little visible effect; fillHotWordTags skips a null layout.
            notifyDataChanged();
            updateHotWords(hotWords);

        }
        super.onCreate(savedInstanceState);
    }

    public final void updateHotWords(List<HotWord> hotWords) {
        SearchActivity.fillHotWordTags(hotWords,hotWordsLayout, resultCallback);

    }

    public final void updateSearchResult(SearchAll result) {
        // Changes the existing SearchAll instead of assigning a new one, then resets paging to
        // page 1.
        searchAll.reSetData(result);
        Log.d("search", resultType + "updateSearchResultData [serach] "
                + "search data has changed "
                + searchAll.getAlbumCount() + "  "
                + searchAll.getTrackCount() + "    ");
        page = 1;
        notifyDataChanged();
    }

    public final void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // With no adapter yet, the listener waits in the field for onCreateView.
        if (resultAdapter != null)
            resultAdapter
                    .setChildClickListener(this.itemClickListener);
    }

    public final void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        Log.d(TAG,
                "updateSearchWord method search word update watch  mSearchWord =  "
                        + this.searchWord);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "[" + TAG + "] onCreateView  said   rootView  == "
                + rootView);
        // The view tree is built only on the first call and reused when the fragment's view is
        // created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result_child,
                    null);
            resultListView = (PullToRefreshExpandableListView) rootView
                    .findViewById(R.id.pull_refresh_list_view);
            // The empty view carries the hot-word tags, so hot words appear only while the list
            // has no rows.
            emptyView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.layout_empty_search_result_child, null);
            emptyView.setBackgroundResource(R.color.white);
            hotWordsLayout = (TagLayout) emptyView.findViewById(R.id.tag_group);
            resultListView.getCurrentMode();
            resultListView.getRefreshableView()
                    .setEmptyView(emptyView);
            // Scroll events go to SearchRetryListener with this fragment.
            resultListView.setOnScrollListener(new SearchRetryListener(this));
            resultListView.getRefreshableView()
                    .setOnChildClickListener(this);
            // Group clicks go to GroupClickBlocker.
            resultListView.getRefreshableView()
                    .setOnGroupClickListener(new GroupClickBlocker(this));
            resultListView.setOnRefreshListener(this);
            resultAdapter = new SearchResultAdapter(getActivity(), searchAll,
                    resultType, itemClickListener);
            resultListView.getRefreshableView()
                    .setAdapter(resultAdapter);
            // Runs after the adapter is set so that hot words and expanded groups match the
            // current data.
            updateHotWords(hotWords);
            expandAllGroups(resultListView.getRefreshableView());
            notifyDataChanged();
        }

        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view still attached to an old parent is detached before it is returned.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    final void notifyDataChanged() {
        Log.d("notifyAdapterData ",
                " [SearchResultChildFragment] currentSearchType =  "
                        + resultType + " mExpandableListView === "
                        + resultListView);
        updateHotWords(hotWords);
        // The adapter reads the shared SearchAll, so notifying it is enough to show changed data.
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }

        if (resultListView != null) {
            // The empty view is set again on every refresh.
            resultListView.getRefreshableView()
                    .setEmptyView(emptyView);
            expandAllGroups(resultListView.getRefreshableView());

            // Pull-up is enabled only for types 1, 2 and 7, and only while the result set reports
            // another page of that kind. Every other type keeps paging disabled.
            switch (resultType) {
            case 1:
                Log.d("notifyAdapterData ",
                        "[SearchResultChildFragment] searchAll.hasNextTrack()  =  "
                                + searchAll.hasNextTrack() + "  searchAll = "
                                + searchAll);
                resultListView
                        .setMode(searchAll
                                .hasNextTrack() ? PullToRefreshBase.Mode.PULL_FROM_END
                                : PullToRefreshBase.Mode.DISABLED);
                break;

            case 2:
                Log.d("notifyAdapterData ",
                        "[SearchResultChildFragment] searchAll.hasNextAlbum()  =  "
                                + searchAll.hasNextAlbum() + "  searchAll = "
                                + searchAll);
                resultListView
                        .setMode(searchAll
                                .hasNextAlbum() ? PullToRefreshBase.Mode.PULL_FROM_END
                                : PullToRefreshBase.Mode.DISABLED);
                break;

            case 7:
                resultListView
                        .setMode(searchAll
                                .hasNextPodcaster() ? PullToRefreshBase.Mode.PULL_FROM_END
                                : PullToRefreshBase.Mode.DISABLED);
                break;
            default:
                resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            }
        }
    }

    private static void expandAllGroups(ExpandableListView sListView) {
        if (sListView != null) {
            ExpandableListAdapter adapter = sListView.getExpandableListAdapter();
            if (adapter != null) {
                // Every group is expanded each time, because adapter changes can bring new groups.
                for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                    sListView.expandGroup(i);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The host must implement SearchListener; otherwise the ClassCastException is thrown
            // again, with the activity's description in the message.
            resultCallback = (SearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tags built after detach get no click listener, because fillHotWordTags attaches one only
        // for a non-null callback.
        resultCallback = null;
    }

    @Override
    public final void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        // Pull-down only logs. notifyDataChanged sets only PULL_FROM_END or DISABLED.
        Log.d(TAG, "list view onPullDownToRefresh");

    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.d(TAG, "list view onPullUpToRefresh");

        // Asks for the page after the current one; for example, page 1 requests 2. page itself is
        // left unchanged here.
        int nextPage = page + 1;
        Log.d(TAG, "requestSearchByPage  mSearchWord =  " + searchWord
                + " page  =  " + nextPage);
        switch (resultType) {
        case 1:
            ApiConfigImpl.getSecureClient().searchContent(getActivity(), searchWord, nextPage,
                    searchDataCallback);
            break;
        case 2:
            ApiConfigImpl.getSecureClient().searchAlbum(getActivity(), searchWord, nextPage,
                    searchDataCallback);
            break;
        case 7:
            ApiConfigImpl.getSecureClient().searchPodcast(getActivity(), searchWord, nextPage,
                    searchDataCallback);
            break;
        // Other types send no request; their pull mode is always DISABLED.
        default:
            break;
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        Object obj = null;
        if (resultAdapter != null) {
            obj = resultAdapter.getChild(groupPosition, childPosition);
        }
        // Opens the album track list, plays the content, or opens the podcaster's page, depending
        // on the child's type. Any other type, or a null child, opens nothing.
        if (obj != null) {
            if (obj instanceof SearchAlbum) {
                AlbumTrackListActivity.launch(getActivity(),
                        ((SearchAlbum) obj).getAlbum());
            } else if (obj instanceof SearchContent) {

                PlayerController.play(getActivity(),
                        ((SearchContent) obj).getContent());

            } else if (obj instanceof Podcaster) {
                PodcastHomePageActivity.start(getActivity(),
                		((Podcaster) obj).getId());
            }

        }
        // The click is logged for every child tap, including ones that open nothing. Returning
        // true marks the click as handled.
        StatisticsUtils.logEvent(v.getContext(),StatisticsUtils.StatEvent.SearchPage, "Click On Search Results");
        return true;
    }

    public final void setPage(int page) {
        this.page = page;
    }

}
