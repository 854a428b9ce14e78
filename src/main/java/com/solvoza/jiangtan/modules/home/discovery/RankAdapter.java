/*
 * RecyclerView adapter for ranking cards. Each row shows a HomeRecommend's image and up to three
 * of its homepage_ranks names, numbered from 1. The items are copied into the adapter's own list
 * at construction, so later changes to the caller's list are not seen. Row clicks go through
 * HomeItemClickListener only when a listener was set before the row was bound.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

public final class RankAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeRecommend> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read at bind time, so setting it only affects rows bound afterwards.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public RankAdapter(Context context, List<HomeRecommend> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<HomeRecommend>();
        this.items.addAll(items);
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_ranklists, parent, false);
        // Fixed 15dp left padding, with the other sides set to zero.
        itemView.setPadding(MiscUtil.dpToPx(15.0F), 0, 0, 0);
        RankViewHolder holder = new RankViewHolder(itemView);
        holder.rankImage = (ImageView) itemView.findViewById(R.id.rankImage);
        // The placeholder TextViews are replaced at once by the three views found in the layout.
        // The array length of three is what limits a row to three ranks.
        holder.rankTexts = new TextView[]{new TextView(parent.getContext()), new TextView(parent.getContext()),
                new TextView(parent.getContext())};
        holder.rankTexts[0] = (TextView) itemView.findViewById(R.id.firstRank);
        holder.rankTexts[1] = (TextView) itemView.findViewById(R.id.secondRank);
        holder.rankTexts[2] = (TextView) itemView.findViewById(R.id.thirdRank);
        View arrow = itemView.findViewById(R.id.arrow);
        // The arrow is kept INVISIBLE, so it still takes its space in the row.
        arrow.setVisibility(View.INVISIBLE);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder viewHolder = (RankViewHolder) holder;
        HomeRecommend item = items.get(position);
        for (int i = 0; i < viewHolder.rankTexts.length; i++) {
            TextView value = viewHolder.rankTexts[i];
            // Rank i is shown as "i+1 name" when it exists; otherwise the view is made INVISIBLE
            // but keeps its space. With two ranks A and B the row reads "1 A", "2 B", and the
            // third slot is blank.
            if (item.getHomepage_ranks().size() > i) {
                value.setText((i + 1) + " " + item.getHomepage_ranks().get(i).getName());
                value.setVisibility(View.VISIBLE);
            } else {
                value.setVisibility(View.INVISIBLE);
            }
        }

        ImageLoader.displayImage(item.getImageUrl(), viewHolder.rankImage, ImageOptions.getThumbOptions());

        if (listener != null) {
            // A new listener is attached on every bind so it carries the position of the current
            // binding.
            viewHolder.itemView.setOnClickListener(new HomeItemClickListener(this, viewHolder, position));
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


    public static final class RankViewHolder extends RecyclerView.ViewHolder {
        ImageView rankImage;
        public TextView[] rankTexts;

        public RankViewHolder(View itemView) {
            super(itemView);
        }
    }


}
