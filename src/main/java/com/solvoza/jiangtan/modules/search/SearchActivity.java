/*
 * Hosts the search screen: an action bar with a search editor above a container that holds either
 * the start fragment or the result fragment. Taps, editor actions and hot-word selections reach
 * performSearch. It stores the keyword in a SharedPreferences history, writes it into the editor,
 * switches to the result fragment and starts a fresh load. onCreate also requests the search-box
 * tip, and queryKeyword requests suggestions for partial input. The static fillHotWordTags renders
 * hot words as tappable tags for any fragment that passes it a TagLayout and a SearchListener.
 */
package com.solvoza.jiangtan.modules.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.HotWord;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.TagLayout;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索主界面
 */
public class SearchActivity extends BasePlayerActivity implements
        SearchListener {
    // 标题栏
    DTActionBar actionBar;
    /**
     * Holds the fragment views. switchFragment clears its child views before each replace.
     */
    private RelativeLayout searchContainer;
    /**
     * Fetched in onCreate. hideKeyboard checks it for null before using it.
     */
    private InputMethodManager inputMethodManager;
    /**
     * True only while performSearch writes the keyword into the editor, so a listener that
     * setSearchText runs synchronously can read the change as programmatic.
     */
    boolean updatingSearchText = false;
    /** fragment */
    SearchStartFragment startFragment;
    /**
     * Created once in onCreate and reused for every search. performSearch uses it without a null
     * check, so it must exist before any search runs.
     */
    private SearchResultFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        actionBar = (DTActionBar) findViewById(R.id.action_bar);
        searchContainer = (RelativeLayout) findViewById(R.id.search_content);
        actionBar.setLayoutMode(DTActionBar.LayoutMode.SEARCH);

        actionBar.requestFocus();
        actionBar.setMenuButton(DTActionBar.MenuMode.TEXT, new DTActionBar.ButtonInfo(
                        getString(R.string.search_text), null),
                new NoOpClickListener(this));
        actionBar
                .setSearchButtonListener(new CloseClickListener(
                        this));
        actionBar
                .setEditorActionListener(new SearchEditorActionListener(
                        this));

        actionBar
                .addSearchTextWatcher(new SearchTextWatcher(
                        this));
        // Asks for the search-box tip; HelpWordsCallback gets the reply together with this
        // activity.
        ApiConfigImpl.getClient().fetchSearchBoxTip(this, new HelpWordsCallback(this));
        // Both fragments are created once here. The start fragment is shown first, and the result
        // fragment only after a non-empty search.
        startFragment = new SearchStartFragment();
        resultFragment = new SearchResultFragment();
        switchFragment(startFragment);
        DiscoveryHelper.applySystemBarStyle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void switchFragment(Fragment fragment) {
        // The swap is skipped when the fragment is already added and visible, so repeated searches
        // don't rebuild the result fragment. commitAllowingStateLoss lets the replace go through
        // after state is saved, but that change can then be lost when the state is restored.
        if (fragment != null && (!fragment.isAdded() || !fragment.isVisible())) {
            searchContainer.removeAllViews();
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.search_content, fragment);
            transaction.commitAllowingStateLoss();
            // Each switch to the result fragment also calls markResetPending on it.
            if (fragment instanceof SearchResultFragment && resultFragment != null)
                resultFragment.markResetPending();
        }
    }

    /**
     * 根据关键字搜索
     * 
     * @param keyword
     *            关键字
     */
    void performSearch(String keyword) {
        // An empty keyword only clears the editor. No history entry, fragment switch or request
        // follows.
        if (TextUtils.isEmpty(keyword)) {
            actionBar.setSearchText("");
        } else {
            // add word to search history
            synchronized (this) {
                if (!TextUtils.isEmpty(keyword)) {
                    ArrayList<String> set = new ArrayList<String>();
                    SharedPreferences sp = getSharedPreferences(
                            "lannorix_search_history",
                            Context.MODE_APPEND);
                    // History is stored as one comma-separated string, newest first, under
                    // search_history_key.
                    String history = sp.getString("search_history_key",
                            "");
                    String[] oldHistory = history.split(",");
                    if (oldHistory != null) {
                        if (!Arrays.asList().contains(keyword)) {
                            // a keyword already in the history leaves it unchanged
                            boolean alreadySaved = false;
                            // Copies the old entries in order until the keyword turns up. For
                            // example, with history "a,b,c" and keyword "b", the loop copies "a",
                            // matches "b" and stops, and nothing is written.
                            for (int i = 0; i < oldHistory.length; i++) {
                                if (oldHistory[i].equals(keyword)) {
                                    alreadySaved = true;
                                    break;
                                } else {
                                    set.add(oldHistory[i]);
                                }
                            }

                            if (!alreadySaved) {
                                StringBuilder sb = new StringBuilder();
                                sb.insert(0, keyword + ",");
                                // Old entries are capped at max - 1 so that ten keywords are
                                // stored, including the new one. For example, history "a,b,c" with
                                // keyword "d" is stored as "d,a,b,c". With twelve old entries,
                                // only the first nine follow the new keyword.
                                final int max = 10;
                                int size = set.size();
                                if (size > max - 1)
                                    size = max - 1;
                                for (int i = 0; i < size; i++) {
                                    sb.append(set.get(i));
                                    if (i < size - 1) {
                                        sb.append(",");
                                    }
                                }
                                sp.edit()
                                        .putString("search_history_key",
                                                sb.toString()).apply();
                            }
                        }
                    }
                }
            }

            hideKeyboard();

            // Both branches write the keyword while updatingSearchText is raised; only a result
            // fragment that isn't visible is switched in first.
            if (!resultFragment.isVisible()) {
                updatingSearchText = true;
                actionBar.setSearchText(keyword);
                switchFragment(resultFragment);
            } else {
                updatingSearchText = true;
                actionBar.setSearchText(keyword);
            }
            updatingSearchText = false;

            // Old results are cleared before the new keyword is set and the load starts.
            resultFragment.clearSearch();
            resultFragment.setKeyword(keyword);
            resultFragment.loadSearchResults(this);
            final int length = actionBar.getSearchEditor().getEditableText()
                    .length();
            if (length > 0) {
                // 光标移动到最后
                actionBar.getSearchEditor().setSelection(length, length);
            }
            // The start fragment is told about the keyword even when the stored history already
            // held it and the write above was skipped.
            startFragment.addSearchHistory(keyword);
        }
    }

    void queryKeyword(String keyword) {
        // Requests suggestions for partial input; SuggestCallback handles the reply.
        ApiConfigImpl.getClient().fetchSearchSuggest(this, keyword, new SuggestCallback(this));
    }

    void showSearchHint(String hint) {
        // A null or empty hint leaves the current hint in place.
        if (hint != null && !TextUtils.isEmpty(hint)) {
            actionBar.setSearchHint(hint);
        }
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // Needs a focused view with a window token. Without one the keyboard is left as it is.
        if (getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public final void onHotWordsLoaded(List<HotWord> hotWords) {
        // Hot words go only to the result fragment, and only once it exists.
        if (resultFragment != null) {
            resultFragment.setHotWords(hotWords);
        }
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        // A selected keyword takes the same path as a typed search, including the history write.
        performSearch(keyword);
    }

    /**
     * Rebuilds the tags in tagLayout from hotWords, highlighted words first. Locking on the class
     * serialises calls from any fragment. A null layout, or a list that DisplayUtil.isListEmpty
     * reports as empty, leaves the existing tags untouched; otherwise all old tags are removed
     * first.
     */
    public static void fillHotWordTags(List<HotWord> hotWords,
            TagLayout tagLayout, SearchListener callback) {
        synchronized (SearchActivity.class) {
            if (tagLayout != null) {
                if (!DisplayUtil.isListEmpty(hotWords)) {
                    final List<HotWord> hotwordList = new ArrayList<HotWord>();
                    final List<HotWord> otherHotword = new ArrayList<HotWord>();
                    // A stable split into two groups. For example, [A, B*, null, C*], where *
                    // marks highlighted words, becomes [B*, C*, A, null]. A null entry goes into
                    // the second group.
                    for (HotWord hotword : hotWords) {
                        if (hotword != null && hotword.isHighlight()) {
                            hotwordList.add(hotword);
                        } else {
                            otherHotword.add(hotword);
                        }
                    }
                    hotwordList.addAll(otherHotword);
                    tagLayout.removeAllViews();
                    for (int i = 0; i < hotwordList.size(); ++i) {
                        final HotWord word = hotwordList.get(i);
                        // Null entries are skipped, so they take an index but produce no tag.
                        if (word != null) {
                            TextView tv = new TextView(tagLayout.getContext());
                            if (word.isHighlight()) {
                                tv.setTextColor(tagLayout.getResources().getColor(R.color.brightOrange));
                                tv.setBackgroundResource(R.drawable.shp_bg_search_hot_words_highlighted);

                            } else {
                                tv.setTextColor(tagLayout.getResources().getColor(R.color.black));
                                tv.setBackgroundResource(R.drawable.shp_bg_search_hot_words);
                            }
                            tv.setTextSize(12.0f);
                            // Each tag gets 8dp of horizontal padding and 4dp of vertical padding,
                            // with 12sp text.
                            int top = DisplayUtil.dpToPx(tv.getContext(), 4);
                            tv.setPadding(DisplayUtil.dpToPx(tv.getContext(), 8), top, 
                            		DisplayUtil.dpToPx(tv.getContext(), 8), top);
                            tv.setText(word.getTitle());
                            // index is the word's position in the reordered list, not in the list
                            // passed in.
                            final int index = i;
                            // With no callback the tags are shown but can't be clicked.
                            if (callback != null) {
                                AppLogger
                                        .logAll(" tv.setOnClickListener(new View.OnClickListener() {");
                                tv.setOnClickListener(new HotWordClickListener(callback,word,index));
                            }
                            tagLayout.addView(tv);
                        }
                    }
                    tagLayout.invalidate();
                }
            }
        }
    }
}
