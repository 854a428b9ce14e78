/*
 * Shows tags as grid cells, each with its name and a background chosen by comparing the tag's id
 * with selectedId. setSelectedId only stores the new id, so the cells change only when the grid
 * next redraws them.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Tag;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;

public final class TagAdapter extends BaseAdapter {
    private ArrayList<Tag> tags;
    private Context context;
    /**
     * Compared with each tag's id in getView; if no tag matches, every cell gets the unselected
     * background.
     */
    private int selectedId;

    /**
     * Constructor.
     * 
     * @param context
     *        The {@link android.content.Context}.
     * @param tags
     *        The tags.
     * @param selectedId
     *        The id of the selected tag.
     */
    public TagAdapter(Context context, ArrayList<Tag> tags, int selectedId) {
        this.context = context;
        this.tags = tags;
        this.selectedId = selectedId;
    }

    @Override
    public final int getCount() {
        return tags != null ? tags.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.getTag(position);
    }

    public final Tag getTag(int position) {
        // A null list gives null, which getView treats as nothing to bind.
        return this.tags != null ? this.tags.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        Tag tag = this.tags == null ? null : this.tags.get(position);
        // A missing list or a null tag gives id 0.
        return tag == null ? 0 : tag.getId();
    }

    final class TagViewHolder {
        public TextView tagView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.gridview_item_tag,
                    null);
            holder.tagView = (TextView) convertView.findViewById(R.id.podcast_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        Tag tag = this.getTag(position);
        if (tag != null) {
            holder.tagView.setText(tag.getName());
            // Example: with selectedId 5, only the tag whose id is 5 gets bg_podcast_tag_selected.
            // Every other cell is set back to unselected, which matters when cells are reused.
            if (tag.getId() == selectedId) {
                convertView.setBackgroundResource(R.drawable.bg_podcast_tag_selected);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_podcast_tag_unselected);
            }
        }
        return convertView;
    }

    /**
     * Does not notify; the grid must be redrawn before the backgrounds change.
     */
    public final void setSelectedId(int id) {
        this.selectedId = id;
    }
}
