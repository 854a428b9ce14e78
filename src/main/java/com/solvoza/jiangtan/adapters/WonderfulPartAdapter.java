/*
 * Lists the highlighted parts of a track, one row per part showing its progress text and
 * description, from a caller-supplied list kept by reference. Rows are recycled through a holder
 * stored in each row's tag. A null list yields no rows and null items.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;
import java.util.List;

public final class WonderfulPartAdapter extends BaseAdapter {
    private Context context;
    private List<Track.WonderfulPart> parts;

    /**
     * The ArrayList is stored as a List without copying, so changes the caller makes appear once
     * the adapter is notified.
     */
    public WonderfulPartAdapter(Context context, ArrayList<Track.WonderfulPart> wonderful_part) {
        this.context = context;
        this.parts = wonderful_part;
    }

    @Override
    public final int getCount() {
        return parts != null ? parts.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getPartAt(i);
    }

    /**
     * Returns null only when the list is null; an out-of-range index makes List.get throw.
     */
    private Track.WonderfulPart getPartAt(int i) {
        return parts != null ? parts.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final WonderfulPartViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's XML layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_track_preview, parent, false);
            viewHolder = new WonderfulPartViewHolder();
            viewHolder.progressView = (TextView) convertView.findViewById(R.id.track_preview_progress);
            viewHolder.describeView = (TextView) convertView.findViewById(R.id.track_preview_describe);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WonderfulPartViewHolder) convertView.getTag();
        }

        Track.WonderfulPart part = getPartAt(position);
        // Both texts are replaced on every bind of a non-null part, overwriting what a recycled
        // row showed.
        if (part != null) {
            viewHolder.progressView.setText(part.getProgress());
            viewHolder.describeView.setText(part.getDescribe());
        }
        return convertView;
    }

    static final class WonderfulPartViewHolder {
        public TextView progressView;
        public TextView describeView;
    }
}
