/*
 * Adapts the search front page list, where item 0 is the hot-words block shown as tags and later
 * items are history words. getItemViewType maps each SearchItem's type to a view type,
 * createItemView inflates the matching layout, and bindItem fills it. bindItem puts the history
 * title on the first history row and the clear button on the last. Clicks go out through the
 * SearchListener that the owning fragment assigns, while SearchStartFragment and
 * ClearHistoryClickListener edit the item list itself.
 */
package com.solvoza.jiangtan.modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.TextDrawableUtil;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.common.widget.TagLayout;

import java.util.List;

public final class SearchFrontAdapter extends HeaderRecyclerAdapter {

    /**
     * Holds the tag container that SearchActivity.fillHotWordTags fills from the item's hot words.
     */
    final class HotWordsViewHolder extends RecyclerView.ViewHolder {
        TagLayout tagLayout;

        public HotWordsViewHolder(View itemView) {
            super(itemView);
            tagLayout = (TagLayout) itemView.findViewById(R.id.hotWords);
        }
    }

    /**
     * One history row. The title and clear container are hidden on each bind and shown only on the
     * first or last history row.
     */
    final class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView wordText;
        TextView clearButton;
        LinearLayout cleanContainer;
        TextView titleText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.historicalSearchWord);
            clearButton = (TextView) itemView.findViewById(R.id.clearWords);
            cleanContainer = (LinearLayout) itemView.findViewById(R.id.clean_contet);
            titleText = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Set by SearchStartFragment in initData and read by history clicks and hot-word tags.
     * HistoryClickListener tolerates null.
     */
    SearchListener listener;

    @SuppressWarnings("unchecked")
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
        List<SearchItem> items = getItems();
        SearchItem item = items.get(position);
        // A null entry returns early and leaves the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        if (holder instanceof HotWordsViewHolder) {
            SearchItem searchItem = item;
            HotWordsViewHolder hotWordsViewHolder = (HotWordsViewHolder) holder;
            // Hot words may still be null here if the fetch started in SearchStartFragment hasn't
            // returned; the value is passed on as is.
            SearchActivity.fillHotWordTags(searchItem.getHotWords(), hotWordsViewHolder.tagLayout,
                    listener);
            return;
        }
        if (holder instanceof HistoryViewHolder) {
            final SearchItem searchItem = item;
            HistoryViewHolder historyWordsViewHolder = (HistoryViewHolder) holder;
            TextDrawableUtil.setDrawableResource(
                    historyWordsViewHolder.wordText, R.drawable.ico_search);
            historyWordsViewHolder.wordText.setText(searchItem.getWord());
            AppLogger.logAll(" historyWordsViewHolder.historicalSearchWord.setText(item.getHistoryWord());Click");
            // A fresh listener is set on every bind, because recycled holders would otherwise keep
            // a previous row's word.
            historyWordsViewHolder.wordText.setOnClickListener(new HistoryClickListener(this, searchItem));
            // Both optional parts are reset first, since a recycled holder may have shown them at
            // another position.
            historyWordsViewHolder.titleText.setVisibility(View.GONE);
            historyWordsViewHolder.cleanContainer.setVisibility(View.GONE);
            // Position 1 is the first history entry, right after the hot-words item at 0, so only
            // it carries the history title.
            if (position == 1) {
                historyWordsViewHolder.titleText.setVisibility(View.VISIBLE);
                historyWordsViewHolder.titleText.setText("历史");
            }
            // Only the last row shows the clear control. Example: hot words plus three history
            // rows gives size 4 and position 3; with one history row, position 1 carries both the
            // title and the clear button.
            if (position == getItems().size() - 1) {
                historyWordsViewHolder.cleanContainer.setVisibility(View.VISIBLE);
                historyWordsViewHolder.clearButton.setOnClickListener(new ClearHistoryClickListener(this));
            }
        }

    }

    // 视图类型: 0 为头部, 2 为热搜, 3 为历史搜索
    @Override
    public final RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 2 or 3.
        RecyclerView.ViewHolder rhr = null;
        View itemView;
        switch (viewType) {
        case 2:
            itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_search_front_page_hot_words, parent, false);

            rhr = new HotWordsViewHolder(itemView);
            break;
        case 3:
            itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_search_front_page_history_words, parent, false);

            rhr = new HistoryViewHolder(itemView);
            break;
        default:
            break;
        }
        return rhr;
    }

    @Override
    public final int getItemViewType(int position) {
        int type =  0;
        // With a header view, the adapter position runs one ahead of the item list, so it is
        // shifted back and adapter position 0 becomes -1.
        if (getHeaderView() != null) {
            --position;
        }
        // Example: with a header, adapter position 1 maps to item 0, the hot-words item, which
        // gives type 2.
        if (position == -1) {
            type = 0;
        } else {
            List<SearchItem> items = getItems();
            SearchItem item = items.get(position);
            if (item == null) {
                return type;
            }
            switch (item.getType()) {
            case SearchItem.ItemType.HOT_WORDS:
                type = 2;
                break;
            case SearchItem.ItemType.HISTORY:
                type = 3;
                break;
            // Unknown item types fall back to 0, the same value the header uses.
            default:
                break;
            }
        }
        return type;
    }

}
