/*
 * Keeps its own list of Podcaster entries. addPodcasters adds to it and clear empties it, and both
 * call notifyDataSetChanged so the list view redraws. getView reuses rows through a
 * FocusViewHolder and shows a circular avatar, the name and a VIP marker. It also shows two
 * optional lines for the latest album and the latest content, each removed when its text is empty.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Podcaster;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.CircleImageView;

import java.util.ArrayList;

public final class FocusAdapter extends BaseAdapter {
    
    /**
     * Starts empty and is never reassigned, so getPodcasters returns the same list the rows read.
     */
    private ArrayList<Podcaster> podcasters = new ArrayList<Podcaster>();
    /**
     * Default head icon at ImageOptions.iconSize width; every row's avatar load uses it together
     * with circleOptions.
     */
    private ImageLoader.DisplayOptions avatarOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_head, ImageOptions.iconSize, 0);
    private ImageLoader.ProcessOptions circleOptions = new ImageLoader.ProcessOptions(true);
    private Context context;
    
    public FocusAdapter(Context context) {
        this.context = context;
    }
    
    public final void clear() {
        podcasters.clear();
        this.notifyDataSetChanged();
    }
    
    /**
     * Appends rather than replaces, so each call adds to the end; the argument must not be null,
     * since addAll is called on it directly.
     */
    public final void addPodcasters(ArrayList<Podcaster> podcasters) {
        this.podcasters.addAll(podcasters);
        this.notifyDataSetChanged();
    }
    
    public final ArrayList<Podcaster> getPodcasters() {
        return podcasters;
    }

    @Override
    public final int getCount() {
        return podcasters.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }
    
    final static class FocusViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView newAlbumView;
        TextView newContentView;
        View vipView;
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        FocusViewHolder holder;
        if (null == convertView) {
            holder = new FocusViewHolder();
            convertView = View.inflate(context, R.layout.item_my_focus, null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.focus_roundImage);
            holder.nameView = (TextView) convertView.findViewById(R.id.focus_name);
            holder.newAlbumView = (TextView) convertView.findViewById(R.id.new_album);
            holder.newContentView = (TextView) convertView.findViewById(R.id.new_content);
            holder.vipView = convertView.findViewById(R.id.focus_is_vip);
            convertView.setTag(holder);
        } else {
            holder = (FocusViewHolder) convertView.getTag();
        }
        
        // A null entry returns the row without binding anything.
        Podcaster podcaster = this.podcasters.get(position);
        if (null == podcaster) {
            return convertView;
        }
        
        // Loads the avatar with the shared default-image and process options.
        ImageLoader.displayImageIfViewPresent(podcaster.getImageUrl(), holder.avatarView, avatarOptions, circleOptions);
        holder.nameView.setText(podcaster.getRealName());
        // GONE removes the VIP marker's space entirely, unlike INVISIBLE.
        if (podcaster.isVip()) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        
        // Each optional line is shown, with a fixed label in front, only when its text is
        // non-empty. Otherwise it is set to GONE, which also hides it on a reused row.
        if (!TextUtils.isEmpty(podcaster.getLast_album())) {
            holder.newAlbumView.setVisibility(View.VISIBLE);
            holder.newAlbumView.setText("最新专辑: " + podcaster.getLast_album());
        } else {
            holder.newAlbumView.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(podcaster.getLast_content())) {
            holder.newContentView.setVisibility(View.VISIBLE);
            holder.newContentView.setText("更新至: " + podcaster.getLast_content());
        } else {
            holder.newContentView.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
