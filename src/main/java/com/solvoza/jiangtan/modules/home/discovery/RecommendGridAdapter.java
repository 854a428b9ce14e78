/*
 * RecyclerView adapter that shows a grid of HomeRecommend items, each with an image, a title and a
 * subtitle. The constructor copies the given list into its own ArrayList, and the item count and
 * every bind read from that copy. Holders are inflated from one layout, and their views are looked
 * up once in onCreateViewHolder. Each bind either fills a holder or resets it to defaults, and a
 * click is passed by position to the OnItemClickListener set through setOnItemClickListener.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class RecommendGridAdapter extends RecyclerView.Adapter
{

    private List<HomeRecommend> recommends;
    private Column column;
    private LayoutInflater inflater;
    private ImageLoader.DisplayOptions imageOptions;
    RecommendGridAdapter.OnItemClickListener listener;
    private Context context;

    public RecommendGridAdapter(Context ctx, List<HomeRecommend> recs, Column col)
    {
        // The display options are built once with the default 16:9 icon and ImageOptions.iconSize,
        // and every bind shares them.
        imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_16_to_9, ImageOptions.iconSize, 0);
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        recommends = new ArrayList();
        // recs must not be null, since addAll is called on it; later changes to the caller's list
        // do not reach this copy.
        recommends.addAll(recs);
        column = col;
    }

    @Override
    public final int getItemCount()
    {
        return recommends.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        GridItemViewHolder gridItemViewHolder = (GridItemViewHolder)viewholder;
        HomeRecommend home = recommends.get(position);
        // A null item, or one with an empty image URL, is shown as an empty cell with the default
        // image, so a recycled holder does not keep what it showed before.
        if (home != null && !TextUtils.isEmpty(home.getImageUrl()))
        {
            String imageUrl = home.getImageUrl();
            String title = home.getTitle();
            String subTitle = home.getSubTitle();
            ImageLoader.displayImage(imageUrl, gridItemViewHolder.imageView, imageOptions);
            gridItemViewHolder.titleView.setText(title);
            gridItemViewHolder.subtitleView.setText(subTitle);
            // An empty subtitle is hidden with INVISIBLE, which keeps its space, so cells lay out
            // the same with or without a subtitle.
            if (TextUtils.isEmpty(subTitle))
            {
                gridItemViewHolder.subtitleView.setVisibility(View.INVISIBLE);
            } else
            {
                gridItemViewHolder.subtitleView.setVisibility(View.VISIBLE);
            }
        } else
        {
            gridItemViewHolder.imageView.setImageResource(R.drawable.icon_default_16_to_9);
            gridItemViewHolder.titleView.setText(null);
            gridItemViewHolder.subtitleView.setText(null);
            gridItemViewHolder.subtitleView.setVisibility(View.INVISIBLE);
        }
        // The click listener is attached only if one was set before this bind. A holder bound
        // while none was set keeps whatever listener an earlier bind gave it.
        if (listener != null)
            gridItemViewHolder.itemView.setOnClickListener(new RecommendItemClickListener(this, gridItemViewHolder, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType)
    {
        // The view is inflated with attachToRoot set to false, because the RecyclerView attaches
        // item views itself.
        View convertView = inflater.inflate(R.layout.grid_item_home_page_column_slides, root, false);
        RecommendGridAdapter.GridItemViewHolder holder=new RecommendGridAdapter.GridItemViewHolder(convertView);
        holder.imageView=(ImageView) convertView.findViewById(R.id.home_page_grid_image_view);
        holder.subtitleView=(TextView) convertView.findViewById(R.id.home_page_grid_sub_title);
        holder.titleView=(TextView) convertView.findViewById(R.id.home_page_grid_title);
        return holder;
    }

    public final void setOnItemClickListener(RecommendGridAdapter.OnItemClickListener listener1)
    {
        listener = listener1;
    }

    /**
     * Holds the three views found in onCreateViewHolder, so a bind does not search the layout
     * again.
     */
    public static final class GridItemViewHolder extends RecyclerView.ViewHolder
    {

        ImageView imageView;
        TextView titleView;
        TextView subtitleView;

        public GridItemViewHolder(View view)
        {
            super(view);
        }
    }

    public static interface OnItemClickListener
    {

        /**
         * Receives the adapter position that was captured when the cell was bound.
         */
        public abstract void onItemClick(int position);
    }

}
