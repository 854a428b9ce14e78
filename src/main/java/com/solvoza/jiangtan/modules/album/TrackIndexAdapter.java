/*
 * Displays the given label strings as index cells and highlights one selected position. Each cell
 * is tagged with its position, and all cells share one click listener, which reads that tag.
 * PageIndexClickListener2 is one such listener. setSelectedIndex moves the highlight and rebinds
 * every cell.
 */
package com.solvoza.jiangtan.modules.album;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

import java.util.List;

/**
 * Adapter to show indexes of tracks.
 */
public final class TrackIndexAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so changes to the list show only after a notify call.
     */
    private List<String> indexes;
    private View.OnClickListener clickListener;
    /**
     * Starts at 0, so the first cell is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;

    public final class TrackIndexViewHolder extends RecyclerView.ViewHolder {

        public TrackIndexViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tracksIndex);
        }

        public TextView indexText;
    }

    public TrackIndexAdapter(List<String> indexes, View.OnClickListener clickListener) {
        this.indexes = indexes;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return indexes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrackIndexViewHolder viewHolder = (TrackIndexViewHolder) holder;
        viewHolder.indexText.setText(indexes.get(position));
        // The zero-based position is boxed as an Integer, which is what click listeners check for
        // with instanceof.
        viewHolder.indexText.setTag(position);
        viewHolder.indexText.setOnClickListener(clickListener);
        // Both branches set background and text colour because holders are recycled; otherwise a
        // reused cell could keep a previous highlight.
        if (selectedIndex == position) {
            viewHolder.indexText.setBackgroundResource(R.drawable.shp_rounded_retangle_orange_solid);
            viewHolder.indexText.setTextColor(viewHolder.indexText.getResources().getColor(R.color.white));
        }
        else {
            viewHolder.indexText.setBackgroundColor(viewHolder.indexText.getResources().getColor(R.color.transparent));
            viewHolder.indexText.setTextColor(viewHolder.indexText.getResources().getColor(R.color.black));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_album_detail_tracks_indexes, parent, false);
        return new TrackIndexViewHolder(contentView);
    }

    public final void setSelectedIndex(int selectedIndex) {
        // Negative values are ignored and keep the current selection; there is no upper bound, so
        // an index past the end simply highlights no cell.
        if (selectedIndex >= 0) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }
}
