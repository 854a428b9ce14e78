/*
 * Runs the search start screen, which holds two stacked lists and shows one at a time: the front
 * page of hot words and history, and a suggestion list. initData wires both adapters to the host's
 * SearchListener and seeds the front list with an empty hot-words item at index 0. It then loads
 * saved history in a background task and requests hot words. setHotWords, addSearchHistory and the
 * history task all edit that one adapter list, which keeps hot words at index 0 and history after
 * it. Scrolling either list reaches StartScrollListener.
 */
package com.solvoza.jiangtan.modules.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.model.HotWord;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.fragment.AbstractBaseFragment;
import com.solvoza.lib.ApiConfigImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class SearchStartFragment extends AbstractBaseFragment {
    InputMethodManager inputMethodManager;
    private RecyclerView  frontList;
    private RecyclerView  suggestList;
    private SearchFrontAdapter frontAdapter; 
    private SuggestAdapter suggestAdapter;
    private SearchListener listener;

    /**
     * One listener instance is added to both lists in initData.
     */
    private RecyclerView.OnScrollListener scrollListener = new StartScrollListener(this);

    // 隐藏软键盘
    static void hideSoftInput(SearchStartFragment fragment) {
        if (fragment.getActivity() != null && fragment.getActivity().getCurrentFocus() != null
                && fragment.getActivity().getCurrentFocus().getWindowToken() != null) {
            fragment.inputMethodManager.hideSoftInputFromWindow(
                    fragment.getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_search_default;
    }

    @Override
    protected final void initViews() {
        frontList = (RecyclerView) findChildView(R.id.frontLayout);
        suggestList = (RecyclerView) findChildView(R.id.searchSuggest);
    }

    @Override
    protected final void initData() {
        frontList.setLayoutManager(new LinearLayoutManager(frontList.getContext()));
        suggestList.setLayoutManager(new LinearLayoutManager(frontList.getContext()));
        frontList.addOnScrollListener(scrollListener);
        suggestList.addOnScrollListener(scrollListener);

        frontAdapter = new SearchFrontAdapter();
        suggestAdapter = new SuggestAdapter();

        // Both adapters take the listener captured in onAttach.
        suggestAdapter.listener = listener;
        suggestList.setAdapter(suggestAdapter);


        frontAdapter.listener = listener;
        frontList.setAdapter(frontAdapter);

        // Index 0 holds the hot-words item; its list stays null until setHotWords fills it.
        ArrayList<SearchItem> frontItems = new ArrayList<>();
        SearchItem hotItem = new SearchItem(SearchItem.ItemType.HOT_WORDS);
        frontItems.add(hotItem);
        frontAdapter.setItems(frontItems);
        // History is read from SharedPreferences on a new cached thread pool, and the result
        // arrives in LoadHistoryTask.onPostExecute.
        new LoadHistoryTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);

        // The reply goes to HotWordLoadCallback, which is given this fragment.
        ApiConfigImpl.getClient().fetchHotWords(getActivity(), new HotWordLoadCallback(this));

    }

    /**
     * Synchronized on the fragment. A list that DisplayUtil reports as empty is ignored, so the
     * tags keep their last contents, and the host is told before the adapter redraws.
     */
    final synchronized void setHotWords(List<HotWord> hotWordList) {
        if (!DisplayUtil.isListEmpty(hotWordList)) {
            SearchItem hotWords = (SearchItem) frontAdapter.getItems().get(0);
            hotWords.setHotWords(hotWordList);
            if (listener != null) {
                listener.onHotWordsLoaded(hotWordList);
            }
            frontAdapter.notifyDataSetChanged();
        }
    }

    public final void showFrontPage() {
        suggestList.setVisibility(View.GONE);
        frontList.setVisibility(View.VISIBLE);
    }

    /**
     * A null list is passed straight to the adapter, as SearchTextWatcher does for an empty box.
     */
    public final void showSuggestions(List<String> data) {
        suggestAdapter.setItems(data);
        frontList.setVisibility(View.GONE);
        suggestList.setVisibility(View.VISIBLE);
    }   

    @Override
    public void onAttach(Activity activity) {
        // The cast below makes attaching to an activity that isn't a SearchListener fail at once
        // with a ClassCastException.
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        super.onAttach(activity);
        try {
            this.listener = (SearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the fragment's reference is cleared; the adapters keep the listener they were given
        // in initData.
        listener = null;
    }

    private final class LoadHistoryTask extends BackgroundTask {

        @Override
        protected Object doInBackground(Object[] params) {
            List<String> list = new ArrayList<String>();
            Context context = frontList.getContext();
            if (null != context) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "lannorix_search_history", Context.MODE_APPEND);
                String history = sharedPreferences.getString("search_history_key", "");
                // An empty stored string splits into one empty entry, which onPostExecute skips.
                String[] strs = history.split(",");
                if (strs != null) {
                    for (int i = 0; i < strs.length; i++) {
                        if (i < 10) {
                            list.add(strs[i]);
                        }
                    }
                }
                // Example: with 12 stored words, the first 10 are kept and the preference is
                // rewritten with those 10 joined by commas.
                if (strs != null && strs.length > 10) {
                    StringBuilder newHistory = new StringBuilder();
                    for (int i = 0; i < list.size(); ++i) {
                        newHistory.append(list.get(i));
                        if (i < list.size() - 1) {
                            newHistory.append(",");
                        }
                    }
                    sharedPreferences.edit()
                            .putString("search_history_key", newHistory.toString())
                            .commit();
                }
            }
            // Reversed because onPostExecute adds from the end of the list, so the rows come out
            // in stored order: [a,b,c] becomes [c,b,a] and is added as a, b, c.
            Collections.reverse(list);
            return list;
        }

        @Override
        protected final void onPostExecute(Object result) {
            List<String> historyList = (ArrayList<String>) result;
            List<SearchItem> items = frontAdapter.getItems();
            // Removes entries past index 1 before appending, leaving indices 0 and 1 in place.
            for (int i = items.size() - 1; i > 1; i--) {
                items.remove(i);
            }
            if (historyList != null && historyList.size() > 0) {
                int size = 0;
                // size is the lowest index read. With 12 words it would be 2, so only the last 10
                // are added; the list built above holds at most 10, so size stays 0.
                if (historyList.size() > 10) {
                    size = historyList.size() - 10;
                }
                for (int i = historyList.size() - 1; i >= size; i--) {
                    String word = historyList.get(i);
                    if (!TextUtils.isEmpty(word)) {
                        SearchItem item = new SearchItem(SearchItem.ItemType.HISTORY);
                        item.setWord(word);
                        items.add(item);
                    }
                }
                // Redraws only when there was history to add.
                frontAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Inserts a new query at index 1, right after the hot-words item, so it shows first. An exact
     * match already in the list returns without changing anything.
     */
    public final void addSearchHistory(String query) {
        List<SearchItem> items = frontAdapter.getItems();
        for (int i = 1; i < items.size(); i++) {
            SearchItem item = items.get(i);
            String word = item.getWord();
            if (TextUtils.equals(word, query)) {
                return;
            }
            // While scanning, entries from index 10 onward are removed from the in-memory list
            // only; stored history isn't touched here.
            if (i >= 10) {
                items.remove(i);
            }
        }
        SearchItem item = new SearchItem(SearchItem.ItemType.HISTORY);
        item.setWord(query);
        items.add(1, item);
        frontAdapter.notifyDataSetChanged();
    }
}
