/*
 * Lists past search strings as plain text rows from a caller-supplied ArrayList<String>. Every row
 * is drawn in the current textColor, which is black unless setTextColor changes it. Rows are
 * recycled through a holder stored in each row's tag.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> histories;
    private int textColor;

    public SearchHistoryAdapter(Context context, ArrayList<String> histories) {
        this.context = context;
        this.histories = histories;
        this.inflater = LayoutInflater.from(this.context);
        this.textColor = Color.BLACK;
    }

    @Override
    public final int getCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the raw history string; null only when there is no list.
        return histories == null ? null : histories.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SearchHistoryViewHolder viewHolder ;
        if (convertView == null) {
            // Inflated without a parent, so the list applies its default layout params to the row.
            convertView = inflater.inflate(R.layout.list_item_search_history, null);
            viewHolder = new SearchHistoryViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.search_history_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // The color is set on every bind, so recycled rows pick up a color changed after they were
        // first drawn.
        viewHolder.titleView.setTextColor(textColor);

        viewHolder.titleView.setText(histories.get(position));
        return convertView;
    }

    final class SearchHistoryViewHolder {
        TextView titleView;
    }

    /**
     * Does not notify, so rows already on screen keep their old color until they are rebound.
     */
    public final void setTextColor(int color) {
        this.textColor = color;
    }
}
