/*
 * Shows one grid cell per page of an album, labels each cell with that page's track range, and
 * marks the selected page in orange. Cell positions are 0-based while selectedPage is 1-based, so
 * page n sits at position n-1. setSelectedPage stores the new page and asks the grid to redraw,
 * which recolors every visible cell.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.AlbumUtils;

public final class AlbumPageAdapter extends BaseAdapter {
    private Context context;

    private Album album;
    /**
     * A 1-based page number; 0 or a value above the page count matches no cell, so nothing is
     * highlighted.
     */
    private int selectedPage;
    private int itemLayoutRes;

    public AlbumPageAdapter(Context context, int selectedPage, Album album) {
        this.context = context;
        this.selectedPage = selectedPage;
        this.album = album;
        this.itemLayoutRes = R.layout.grid_item_player_album_page;
    }

    @Override
    public final int getCount() {
        // One cell per page the album reports; with no album there are no cells.
        return album == null ? 0 : album.getTotalPage();
    }

    @Override
    public final Object getItem(int i) {
        // The item is just the boxed 0-based position.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final AlbumPageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AlbumPageViewHolder();

            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
            viewHolder.pageView = (TextView) convertView.findViewById(R.id.album_page);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumPageViewHolder) convertView.getTag();
        }
        // Example: selectedPage 3 makes position 2 orange and all other cells the default color;
        // every branch sets a color, so a recycled cell never keeps an old highlight.
        if (position + 1 == selectedPage) {
            viewHolder.pageView.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            // Cells that are not selected are black with grid_item_album_page and gray with any
            // other layout.
            if (itemLayoutRes == R.layout.grid_item_album_page) {
                viewHolder.pageView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                viewHolder.pageView.setTextColor(context.getResources().getColor(R.color.text_color_gray_1));
            }
        }
        // The label comes from AlbumUtils.getTrackRange for this 0-based page index.
        viewHolder.pageView.setText(AlbumUtils.getTrackRange(album, position));
        return convertView;
    }

    final class AlbumPageViewHolder {
        TextView pageView;
    }

    public final void setSelectedPage(int page) {
        this.selectedPage = page;
        notifyDataSetChanged();
    }
}
