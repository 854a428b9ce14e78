/*
 * Shows a ranked list of CustomRank.Content entries, where the row's position sets the rank and
 * the first three ranks get their own colors. getView reuses rows through a CustomRankViewHolder
 * and loads each thumbnail with one shared DisplayOptions. It wires every follow button to the
 * listener set through setOnFollowClickListener and puts the row's content on the button's tag, so
 * that listener can tell which entry was tapped. Because the listener is reassigned on each bind,
 * rows bound before the setter was called keep the old listener until they are bound again.
 */
package com.solvoza.jiangtan.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.CustomRank;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class CustomRankAdapter extends BaseAdapter {
    
    private Context context;
    private ArrayList<CustomRank.Content> contents;
    /**
     * One options object is shared by every row; only its width is set, to ImageOptions.iconSize.
     */
    private final ImageLoader.DisplayOptions imageOptions;
    /**
     * Given to every follow button; null until setOnFollowClickListener is called.
     */
    private View.OnClickListener clickListener;

    public CustomRankAdapter(Context context , ArrayList<CustomRank.Content> contents) {
        imageOptions = new ImageLoader.DisplayOptions();
        imageOptions.width = ImageOptions.iconSize;
        this.context = context;
        this.contents = contents;
    }
    
    /**
     * Returns the same list the adapter reads, so changes made through it show up when rows are
     * next bound.
     */
    public final ArrayList<CustomRank.Content> getContents() {
        return contents;
    }

    public final void setOnFollowClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    
    final static class CustomRankViewHolder {
        TextView rankView;
        TextView titleView;
        TextView describeView;
        TextView followCountView;
        ImageView thumbView;
        ImageView vipView;
        ImageButton followButton;
    }

    @Override
    public final int getCount() {
        // contents must not be null; getCount, getItem and getView all read it directly.
        return contents.size();
    }

    @Override
    public final Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomRankViewHolder holder = null;
        if (null == convertView) {
            holder = new CustomRankViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_rank_list, null);
            holder.rankView = (TextView) convertView.findViewById(R.id.number);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.describeView = (TextView) convertView.findViewById(R.id.describe);
            holder.followCountView = (TextView) convertView.findViewById(R.id.subcribe_num);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.ivThumb);
            holder.vipView = (ImageView) convertView.findViewById(R.id.vip_view);
            holder.followButton = (ImageButton) convertView.findViewById(R.id.follow_button);
            convertView.setTag(holder);
        } else {
            holder = (CustomRankViewHolder) convertView.getTag();
        }
        
        CustomRank.Content content = (CustomRank.Content) getItem(position);
        ImageLoader.displayImage(content.getImageUrl(), holder.thumbView, imageOptions);
        // The displayed rank starts at 1, so position 0 shows "1".
        holder.rankView.setText(String.valueOf(position + 1));
        // Positions 0, 1 and 2 get red, half_orange and orange_33; every later row is set back to
        // gray, which also clears a color left on a reused row.
        if (position == 0) {
            holder.rankView.setTextColor(context.getResources().getColor(R.color.red));
        } else if (position == 1) {
            holder.rankView.setTextColor(context.getResources().getColor(R.color.half_orange));
        } else if (position == 2) {
            holder.rankView.setTextColor(context.getResources().getColor(R.color.orange_33));
        } else {
            holder.rankView.setTextColor(context.getResources().getColor(R.color.text_color_gray_1));
        }
        holder.titleView.setText(content.getTitle());
        holder.describeView.setText(content.getDescribe());
        holder.followCountView.setText(String.valueOf(content.getFollowNum()));
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between verified and other entries.
        if (content.isV()) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.INVISIBLE);
        }
        // The content object goes on the button's tag so the shared click listener can find the
        // tapped entry. It is set on every bind because rows are reused.
        holder.followButton.setTag(content);
        holder.followButton.setOnClickListener(clickListener);
        // Both branches set an image, so a reused row never keeps the follow state of the entry it
        // showed before.
        if (content.isFollow()) {
            holder.followButton.setImageResource(R.drawable.ic_has_follow);
        } else {
            holder.followButton.setImageResource(R.drawable.ic_custom_rank_follow);
        }
        
        return convertView;
    }


}
