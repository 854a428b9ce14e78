/*
 * Drives a RecyclerView of column titles, coloring the selected one with action_bar_bg and the
 * rest with light_black. Each view holder registers a ColumnClickListener2 on its root once, at
 * creation. onBindViewHolder then stores the bound position in the holder, and the listener uses
 * it to look up the Column and hand it to the OnColumnSelectedListener.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.R;

import java.util.List;

public final class ColumnNavAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so ColumnClickListener2 can reach it; must be set before a row is clicked.
     */
    OnColumnSelectedListener listener;
    List<Column> columns;
    private int selectedPosition;
    private Context context;

    public ColumnNavAdapter(Context context, List<Column> data) {
        this.context = context;
        this.columns = data;
    }

    /**
     * Replaces the list reference without notifying, so the caller must notify the adapter before
     * rows change.
     */
    public final void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout params on the XML root are not applied.
        return new ColumnViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_recommend_selector, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder t, int i) {
        ((ColumnViewHolder) t).title.setText(columns.get(i).getNav());
        ((ColumnViewHolder) t).position = i;
        if(i == selectedPosition){
            ((ColumnViewHolder) t).title.setTextColor(context.getResources().getColor(R.color.action_bar_bg));
        }else {
            ((ColumnViewHolder) t).title.setTextColor(context.getResources().getColor(R.color.light_black));
        }
    }

    @Override
    public final int getItemCount() {
        return columns.size();
    }

    public final void setOnColumnSelectedListener(OnColumnSelectedListener l) {
        this.listener = l;
    }

    /**
     * Does not notify, so the highlight moves only on the next bind; the field starts at 0, which
     * selects the first column.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    final class ColumnViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public int position;
        public LinearLayout root;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            root.setOnClickListener(new ColumnClickListener2(this, ColumnNavAdapter.this));
        }
    }

    public interface OnColumnSelectedListener {
        void onColumnSelected(Column column);
    }
}
