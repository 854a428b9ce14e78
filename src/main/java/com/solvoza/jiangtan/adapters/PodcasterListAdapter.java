/*
 * Backs a list of podcasters, turning each entry into a row with avatar, name, optional VIP badge,
 * description, fan count and a new-content badge. Rows are recycled through a ViewHolder kept in
 * the view's tag, so each bind must reset whatever an earlier podcaster set on that row. Entries
 * arrive through addPodcasters and leave through clear, and both tell the attached list to redraw.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.image.ImageLoader.ProcessOptions;
import com.lannorix.lib.api2.model.Podcaster;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;

public final class PodcasterListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The adapter owns this list, and getPodcasters hands out this same object, so changes made
     * through it reach the screen only after notifyDataSetChanged.
     */
    private ArrayList<Podcaster> podcasters = new ArrayList<Podcaster>();

    /**
     * Built once per adapter, with the default round avatar and ImageOptions.iconSize as it stands
     * when the adapter is created.
     */
    private DisplayOptions avatarOptions = new DisplayOptions(R.drawable.ic_default_avatar_round,
            ImageOptions.iconSize, 0);
    private ProcessOptions loaderConfig = new ProcessOptions(true);

    public PodcasterListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return podcasters.size();
    }

    public Podcaster getPodcaster(int position) {
        return podcasters.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPodcaster(position);
    }

    @Override
    public long getItemId(int position) {
        // The podcaster's own id serves as the row id; an out-of-range position throws from
        // ArrayList.get.
        return podcasters.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, inflate one, look up its child views once and store them in the
        // tag; a recycled row reuses the stored holder instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_podcaster_list, null);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.podcaster_avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.podcaster_name);
            viewHolder.descriptionView = (TextView) convertView
                    .findViewById(R.id.podcaster_description);
            viewHolder.funsView = (TextView) convertView.findViewById(R.id.podcaster_funs);
            viewHolder.newContentView = (TextView) convertView
                    .findViewById(R.id.podcaster_new_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Podcaster podcaster = getPodcaster(position);
        // A null entry binds nothing, so a recycled row keeps the content of the podcaster it last
        // showed.
        if (podcaster != null) {
            ImageLoader.displayImageIfViewPresent(podcaster.getImageUrl(), viewHolder.avatarView,
                    avatarOptions, loaderConfig);
            viewHolder.nameView.setText(podcaster.getRealName());
            if (podcaster.isVip()) {
                viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_vip_view, 0);
                viewHolder.nameView
                        .setCompoundDrawablePadding(MiscUtil.dpToPx(6.0F));
            } else {
                // Cleared explicitly because a recycled row may still carry the badge of a VIP
                // podcaster.
                viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            viewHolder.descriptionView.setText(podcaster.getDescription());
            viewHolder.funsView.setText(String.format(
                    context.getString(R.string.podcaster_fans_num), podcaster.getFollowedTimes()));
            // Counts from 1 to 99 show as the number, so 5 shows "5"; above 99, for example 150,
            // the three-dot string is shown; zero or less hides the badge, which must be hidden
            // explicitly because a recycled row may have shown a count.
            if (podcaster.getNewContentNum() > 0) {
                String content = podcaster.getNewContentNum() > 99 ? "···" : podcaster
                        .getNewContentNum() + "";
                viewHolder.newContentView.setText(content);
                viewHolder.newContentView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newContentView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    final class ViewHolder {

        public ImageView avatarView;

        public TextView nameView;

        public TextView descriptionView;

        public TextView funsView;

        public TextView newContentView;
    }

    public void clear() {
        podcasters.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries and keeps duplicates; a null list throws from addAll.
     */
    public void addPodcasters(ArrayList<Podcaster> newPodcaster) {
        podcasters.addAll(newPodcaster);
        notifyDataSetChanged();
    }

    public ArrayList<Podcaster> getPodcasters() {
        return podcasters;
    }

}
