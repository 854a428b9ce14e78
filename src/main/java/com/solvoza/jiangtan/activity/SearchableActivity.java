/*
 * Search screen. The action bar takes a keyword and a type (all, album or track). search sends the
 * client request for that type and page, and it moves the keyword to the front of a
 * comma-separated history kept in shared preferences. SearchResultCallback then fills the result
 * list and the album preview grid. Before any results appear, a scroll view shows the hot words
 * and up to six history words, which SearchHistoryLoader reads off the main thread. Pulling up
 * from the list end asks for the next page. search and the callback share page, reachedEnd and
 * clearOnSuccess.
 */
package com.solvoza.jiangtan.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.SearchList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.RelativeAlbumAdapter;
import com.solvoza.jiangtan.adapters.SearchHistoryAdapter;
import com.solvoza.jiangtan.adapters.SearchResultAdapter;
import com.solvoza.jiangtan.adapters.SearchSuggestAdapter;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;
import com.solvoza.jiangtan.common.widget.ProgressBarText;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 
 * 搜索页面
 * 
 */
public class SearchableActivity extends BaseActivity implements OnRefreshListener2<ListView> {
    private static final String SEARCH_HISTORY_XML = "lannorix_search_history";
    private static final String SEARCH_HISTORY_KEY ="search_history_key";
    /**
     * Separator between stored history words. A keyword that contains it is read back as several
     * words.
     */
    private static final String KEY_SENPARATOR=",";
    private View historyLayout;

    /**
     * Index into searchTypes: 0 is all, 1 is album, 2 is track. It chooses which client search
     * call search makes.
     */
    int searchType = 0;
    boolean searching;
    String currentKeyword;
    private int pageNumber = 1;
    private ArrayList<String> searchTypes = new ArrayList<String>();
    ArrayList<Program> trackResults = new ArrayList<Program>();
    /**
     * Holds up to three albums, taken from album page 1 of an answer that has both albums and
     * tracks. The header grid shows them.
     */
    ArrayList<Program> albumPreview = new ArrayList<Program>();
    ArrayList<String> hotwords = new ArrayList<String>();
    ArrayList<String> historyWords = new ArrayList<String>();
    SearchSuggestAdapter searchAdapter;
    private SearchResultAdapter trackAdapter;
    private RelativeAlbumAdapter albumGridAdapter;
    SearchHistoryAdapter hotwordAdapter;
    private SearchHistoryAdapter historyAdapter;
    private View resultHeader;
    private View albumSection;
    /**
     * Full album list from the latest answer whose album page is 1. A fresh search clears it once
     * its response arrives.
     */
    ResultList<Album> albumResults;
    private View searchScrollView;
    private View resultView;
    private View noResultLayout;
    private ProgressBarText progressBar;
    private HeightAtMostGridView albumGrid;
    private HeightAtMostGridView historyGrid;
    private HeightAtMostGridView hotwordGrid;
    private Button clearHistoryButton;
    private View moreAlbumView;
    /**
     * Set when a response reports no next page. Only a fresh search clears it again.
     */
    private boolean reachedEnd = false;
    private LayoutInflater inflater;
    private InputMethodManager inputMethodManager;

    // UI Controls
    DTActionBar actionBar;
    PullToRefreshListView searchList;

    /**
     * One callback object serves every request. search sets its clearOnSuccess flag just before
     * each request.
     */
    private SearchResultCallback searchCallback = new SearchResultCallback();

    /**
     * Page last requested. search raises it before a next-page request, and onFailure lowers it
     * again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_search);
        // 初始化UI控件
        this.actionBar = (DTActionBar) findViewById(R.id.action_bar);
        this.searchList = (PullToRefreshListView) findViewById(R.id.search_list);
        this.searchScrollView = findViewById(R.id.search_scroll);
        // The header is inflated without a parent and added to the list as a header view, so the
        // album grid scrolls with the results.
        resultHeader = inflater.inflate(R.layout.search_header_result_layout, null);
        albumSection = resultHeader.findViewById(R.id.header_view);
        albumGrid = (HeightAtMostGridView) resultHeader.findViewById(R.id.album_gridview);
        historyGrid = (HeightAtMostGridView) findViewById(R.id.search_history_gridview);
        hotwordGrid = (HeightAtMostGridView) findViewById(R.id.search_hotword_gridview);
        clearHistoryButton = (Button) findViewById(R.id.search_history_clear_button);
        moreAlbumView = resultHeader.findViewById(R.id.album_more);
        historyLayout = findViewById(R.id.search_history_layout);
        noResultLayout = findViewById(R.id.search_no_result_layout);
        resultView = findViewById(R.id.search_result_view);
        progressBar = (ProgressBarText) findViewById(R.id.progressbar_text);
        // 设置初始化UI状态
        resultView.setVisibility(View.GONE);
        searchScrollView.setVisibility(View.VISIBLE);
        actionBar.setLayoutMode(DTActionBar.LayoutMode.SEARCH);
        // 设置UI控件的数据
        searchTypes.add(getString(R.string.search_type_all));
        searchTypes.add(getString(R.string.search_type_album));
        searchTypes.add(getString(R.string.search_type_track));
        actionBar.clampDropColumns();
        actionBar.setItems(searchTypes);
        // 编辑器按下按钮(搜索、回车...)监听器
        actionBar.setEditorActionListener(new SearchEditorActionListener(this));
        // 文本按钮
        actionBar.setMenuButton(DTActionBar.MenuMode.TEXT, new DTActionBar.ButtonInfo(getString(R.string.search_text), null), new SearchNoOpClickListener(this));
        // 搜索关闭按钮监听器
        actionBar.setSearchButtonListener(new SearchCloseListener(this));
        // 下拉条目监听器
        actionBar.setDropItemClickListener(new SearchTypeItemClickListener(this));
        // 搜索关键字监听器
        actionBar.setSearchItemClickListener(new SearchSuggestItemClickListener(this));
        // 搜索关键字监听器
        actionBar.addSearchTextWatcher(new SearchTextWatcher(this));
        trackAdapter = new SearchResultAdapter(this, trackResults);
        searchList.setMode(Mode.PULL_FROM_END);
        searchList.setOnRefreshListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        searchList.getRefreshableView().addHeaderView(resultHeader);
        searchList.setAdapter(trackAdapter);
        searchList.setOnItemClickListener(new SearchResultItemClickListener(this));
        albumGridAdapter = new RelativeAlbumAdapter(this, albumPreview);
        albumGrid.setAdapter(albumGridAdapter);
        albumGrid.setOnItemClickListener(new SearchAlbumResultClickListener(this));
        /* 热词显示 */
        hotwordAdapter = new SearchHistoryAdapter(this, hotwords);
        hotwordAdapter.setTextColor(Color.argb(0xFF, 0x66, 0x66, 0x66));
        hotwordGrid.setAdapter(hotwordAdapter);
        hotwordGrid.setGravity(Gravity.LEFT);
        hotwordGrid.setOnItemClickListener(new SearchHotWordClickListener(this));
        /* 历史 */
        historyAdapter = new SearchHistoryAdapter(this, historyWords);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setGravity(Gravity.LEFT);
        historyGrid.setOnItemClickListener(new SearchHistoryClickListener(this));
        // 清空历史按钮
        clearHistoryButton.setOnClickListener(new CleanHistoryClickListener(this));
        moreAlbumView.setOnClickListener(new SeeMoreAlbumClickListener(this));
        // 处理intent
        Intent intent = getIntent();
        // Only an ACTION_SEARCH intent supplies a query. Any other start leaves the query empty
        // and skips the first search.
        String query = "";
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }
        if (!FormatUtils.isBlank(query)) {
            search(query, 0);
        }

        // 加载
        ApiConfigImpl.getClient().fetchSearchDefaults(this, new SearchSuggestLoadCallback(this));
        // History is read on a new cached thread pool, and SearchHistoryLoader updates the views
        // in onPostExecute.
        new SearchHistoryLoader().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        super.onCreate(savedInstanceState);
    }

    /**
     * A next-page call raises page and keeps the current results. Any other call resets page to 1,
     * clears reachedEnd and tells the callback to empty the lists on success. The history is
     * written when the request is sent, before any response arrives.
     */
    final void search(String query, int filterType, boolean nextPage) {
        searching = true;
        searchType = filterType;
        if (nextPage) {
            this.page++;
            searchCallback.clearOnSuccess = false;
        } else {
            this.page = 1;
            reachedEnd = false;
            searchCallback.clearOnSuccess = true;
        }
        // A filterType other than 0, 1 or 2 sends no request, but the history and search text are
        // still updated.
        if (searchType == 0) ApiConfigImpl.getClient().searchAll(this, query, page, searchCallback);
        else if (searchType == 1) ApiConfigImpl.getClient().searchAlbum(this, query, page, searchCallback);
        else if (searchType == 2) ApiConfigImpl.getClient().searchContent(this, query, page, searchCallback);

        SharedPreferences sp = this.getSharedPreferences(SEARCH_HISTORY_XML, MODE_PRIVATE);
        String preHistoryWord = sp.getString(SEARCH_HISTORY_KEY, "");
        // Trace: stored "a,b,c," with query "b" splits to a, b, c, because split drops the
        // trailing empty piece. The loop keeps "a,c," and the prefix gives "b,a,c,". With nothing
        // stored, split yields one empty word, so the first query "q" saves "q,,".
        String[] oldWords = preHistoryWord.split(KEY_SENPARATOR);
        StringBuilder newHistoryWord = new StringBuilder();
        for (int i = 0; i < oldWords.length; i++) {
            if (!oldWords[i].equals(query)) {
                newHistoryWord.append(oldWords[i]+KEY_SENPARATOR);
            }
        }
        newHistoryWord.insert(0, query+KEY_SENPARATOR);
        // commit writes synchronously on the main thread. The stored history has no length limit
        // here; only the display stops at six.
        sp.edit().putString(SEARCH_HISTORY_KEY, newHistoryWord.toString()).commit();

        this.currentKeyword = query;
        actionBar.setSearchText(query);

        // Hide Soft Keyboard (no view has focus yet when onCreate searches an intent's query)
        if (getCurrentFocus() != null) {
            this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void search(String query, int filterType) {
        search(query, filterType, false);
    }

    // 以搜索框中的文字搜索，为空时提示
    final void searchCurrentText() {
        // Uses the searchType already chosen rather than resetting it.
        String text = actionBar.getSearchText();
        if (!FormatUtils.isBlank(text)) {
            search(text, searchType, false);
        } else {
            Toast.makeText(this, getString(R.string.search_toast_hint), Toast.LENGTH_SHORT).show();
        }
    }

    public final void clearSearchHistory() {
        SharedPreferences sp = this.getSharedPreferences(SEARCH_HISTORY_XML, MODE_PRIVATE);
        // Writes an empty string rather than removing the key, so the next read splits to one
        // empty word, which the loader filters out.
        sp.edit().putString(SEARCH_HISTORY_KEY, "").commit();
        historyWords.clear();
        historyAdapter.notifyDataSetChanged();
        historyLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // do nothing
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The labels and drawable are reset in every branch because one footer shows the end,
        // loading and no-network states in turn.
        if (reachedEnd) {
            searchList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            searchList.setPullLabel(getResources().getString(R.string.pull_to_refresh_bottom));
            searchList.setRefreshingLabel(getString(R.string.pull_to_refresh_bottom));
            searchList.setReleaseLabel(getString(R.string.pull_to_refresh_bottom));
            // end has reached. finish the refresh view and show hints.
            searchList.postDelayed(new SearchableRefreshRunnable(this), 1000L);
        } else if (NetworkChecker.isConnected(this)) {
            searchList.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_loading));
            searchList.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            searchList.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            searchList.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
            // Reuses the keyword and type of the last search, and search raises page by one.
            this.search(this.currentKeyword, this.searchType, true);
        } else {
            searchList.setLoadingDrawable(getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
            searchList.setPullLabel(getResources().getString(R.string.pull_to_refresh_no_net));
            searchList.setRefreshingLabel(getString(R.string.pull_to_refresh_no_net));
            searchList.setReleaseLabel(getString(R.string.pull_to_refresh_no_net));
            // The pull is not ended here. The no-network labels stay until
            // SearchableDelayRefreshRunnable runs one second later.
            searchList.postDelayed(new SearchableDelayRefreshRunnable(this), 1000L);
        }
    }

    /**
     * Reads the stored history in the background and shows at most the first six non-empty words.
     * An empty history hides the history section.
     */
    private final class SearchHistoryLoader extends BackgroundTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            ArrayList<String> items = new ArrayList<String>();
            SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY_XML, MODE_PRIVATE);
            String preHistoryWord = sp.getString(SEARCH_HISTORY_KEY, "");
            String historyKeyWord[] = preHistoryWord.split(KEY_SENPARATOR);
            if (historyKeyWord != null) {
                for (int i = 0; i < historyKeyWord.length; i++) {
                    items.add(historyKeyWord[i]);
                }
            }
            return items;
        }

        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<String> items = (ArrayList<String>) result;

            // The activity may have finished while the read ran; in that case the views are left
            // untouched.
            if (isFinishing()) return;
            if (items != null && items.size() > 0) {
                historyWords.clear();
                // The cap counts stored positions, not shown words. For example, "q,,a," splits to
                // q, an empty word and a; q and a are shown, but the empty entry still uses one of
                // the six slots.
                for (int i = 0; i < 6 && i < items.size(); i++) {
                    // 如果关键字为空，则过滤
                    if (!items.get(i).isEmpty()) {
                        historyWords.add(items.get(i));
                    }
                }
                historyAdapter.notifyDataSetChanged();
            } else {
            	historyLayout.setVisibility(View.GONE);
            }
            // Visibility follows the filtered list, so a history made only of empty words is
            // hidden too.
            if (historyWords.size() == 0) {
            	historyLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Handles every search response. clearOnSuccess says whether the response answers a fresh
     * search, whose results replace the lists, or a next page, whose results are appended.
     */
    final class SearchResultCallback extends RequestCallback {
    	public boolean clearOnSuccess = false;
        @Override
    	public final void onResponse(ApiResult result) {
        	SearchList searchResult = (SearchList) result.getData();
            if (isFinishing()) return;

            if (searchList != null) {
                searchList.onRefreshComplete();
            }
            // Results are cleared only when a response arrives, so the old results stay on screen
            // until the new search answers.
            if (clearOnSuccess) {
                albumPreview.clear();
                trackResults.clear();
                if (albumResults != null) {
                    albumResults.clear();
                }
            }
            // The adapter is notified right after clearing, so no stale rows remain while the
            // branches below refill the list.
            trackAdapter.notifyDataSetChanged();
            // 既无track，也无专辑
            if (searchResult.getAlbumCount() <= 0 && searchResult.getTrackCount() <= 0) {
                searchList.setMode(Mode.DISABLED);
                resultView.setVisibility(View.GONE);
                searchScrollView.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            } else if (searchResult.getAlbumCount() > 0 && searchResult.getTrackCount() > 0) {
            	trackResults.addAll(searchResult.getTrackList());
                trackAdapter.notifyDataSetChanged();

                if (searchResult.hasNextTrack()) {
                    searchList.setMode(Mode.PULL_FROM_END);
                } else {
                    reachedEnd = true;
                }
                // The preview is rebuilt only from album page 1, so later pages append tracks
                // without changing the grid.
                if (searchResult.getAlbumList().getCurrentPage() == 1) {
                    albumResults = searchResult.getAlbumList();
                    albumPreview.clear();
                    // Example: 5 albums give a preview of items 0, 1 and 2; 2 albums give both.
                    if (albumResults.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                        	albumPreview.add(albumResults.get(i));
                        }
                    } else {
                    	albumPreview.addAll(albumResults);
                    }

                    albumGridAdapter.notifyDataSetChanged();
                    albumSection.setVisibility(View.VISIBLE);
                }
                resultView.setVisibility(View.VISIBLE);
                searchScrollView.setVisibility(View.GONE);
            } else {
                if (searchResult.getAlbumCount() > 0) {
                    // Albums go into the same list as tracks, so the list adapter shows them as
                    // rows.
                    trackResults.addAll(searchResult.getAlbumList());
                    if (searchResult.hasNextAlbum()) {
                        searchList.setMode(Mode.PULL_FROM_END);
                    } else {
                        reachedEnd = true;
                    }
                }else if(searchResult.getTrackCount() > 0) {
                    trackResults.addAll(searchResult.getTrackList());
                    if (searchResult.hasNextTrack()) {
                        searchList.setMode(Mode.PULL_FROM_END);
                    } else {
                        reachedEnd = true;
                    }
                }
                trackAdapter.notifyDataSetChanged();
                // In "all" mode with a non-empty album grid, the visibility of the sections is
                // left as it was.
                if (searchType != 0 || albumGridAdapter.getCount() <= 0) {
                    albumSection.setVisibility(View.GONE);
                    resultView.setVisibility(View.VISIBLE);
                    searchScrollView.setVisibility(View.GONE);
                }
            }
        
        }

        @Override
        public final void onFailure(ApiResult e) {
            // Ends the pull, and the page that failed is asked for again on the next one.
            if (searchList != null) {
                searchList.onRefreshComplete();
            }
            // A failed fresh search leaves page at 0, so the next pull asks for page 1. A failed
            // page 3 leaves page at 2, so the next pull asks for page 3 again.
            page--;
        }

        @Override
		public final void onFinish(ApiResult e) {
			super.onFinish(e);
			// The progress bar is hidden whenever the request reports that it has finished.
			progressBar.setVisibility(View.INVISIBLE);
		}
    }
}
