/*
 * Lists search suggestion strings, one row per word, and sends a tapped row's word to the shared
 * SearchListener. Every view type gets the same row layout, and bindItem casts every holder to
 * SuggestViewHolder.
 */
package com.solvoza.jiangtan.modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;

import java.util.List;

public final class SuggestAdapter extends HeaderRecyclerAdapter {

    /**
     * container is the whole row, so a tap anywhere on it selects the word.
     */
    final class SuggestViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        View container;
        View divider;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            this.divider = itemView.findViewById(R.id.search_suggest_divider);
            this.titleText = (TextView) itemView.findViewById(R.id.group_titile);
        }
    }

    /**
     * Set by SearchStartFragment in initData; SuggestClickListener checks it for null at click
     * time.
     */
    SearchListener listener;

    @SuppressWarnings("unchecked")
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        SuggestViewHolder sugestHolder = (SuggestViewHolder) holder;
        List<String> items = getItems();
        // Position indexes getItems() directly; the items are the strings given to
        // showSuggestions.
        String word = items.get(position);
        sugestHolder.titleText.setText(word);
        sugestHolder.container.setOnClickListener(new SuggestClickListener(this, word));
        // The divider is hidden on the row whose position is getItemCount() - 1. INVISIBLE rather than GONE
        // keeps its space, so rows stay the same height.
        int divider = (position == getItemCount() - 1) ? View.INVISIBLE : View.VISIBLE;
        sugestHolder.divider.setVisibility(divider);
    }

    @Override
    public final RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {

        // The same layout is inflated for any viewType, since the list has one kind of row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item_search,
                parent, false);

        SuggestViewHolder rhr = new SuggestViewHolder(itemView);
        return rhr;
    }

}
