/*
 * Shows podcast-style items in a grid, choosing one of two cell layouts from how many items the
 * column puts on each row. Items whose is_v flag is nonzero get a verified icon, a bordered image
 * and a highlighted title colour, while the others get a borderless image and a black title.
 * setColumn must be called before the first getView, because the layout is picked from
 * column.getColumn() when a cell is inflated. Each image is loaded into both image views, and only
 * their visibility decides which one shows.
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
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 播客专辑网格展示的适配器
 */
public final class PodcastColumnAdapter extends BaseAdapter {

    /**
     * 专辑数据集合
     */
    private List<HomeRecommend> items;

    private String label;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Image options with a default head drawable as the placeholder, shared by both image views.
     */
    private DisplayOptions displayOptions = new DisplayOptions(
            R.drawable.ic_default_head,
            ImageOptions.iconSize, 0);

    private Column column;

    /**
     * <默认构造函数>
     *
     * @param context
     * @param items
     */
    public PodcastColumnAdapter(Context context, List<HomeRecommend> items) {
        super();
        this.context = context;
        // Copies the caller's list, so later changes the caller makes to it do not reach the
        // adapter.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        label = null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, or -1 outside the range.
        return position >= 0 && position < items.size() ? position : -1;
    }
    
    /**
     * 为了适配每行要展示不同的数量
     */
    public void setColumn(Column column) {
        this.column = column;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        PodcastViewHolder holder;
        if (convertView == null) {
            holder = new PodcastViewHolder();
            // Four or more per row uses the compact podcast layout and three or fewer the
            // three-column layout; a recycled cell keeps the layout it was inflated with.
            if (column.getColumn() >= 4) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.grid_item_home_page_column_podcast_column, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.grid_item_home_page_three_podcast_column, null);
            }
            holder.image = (RoundImageView2) convertView
                    .findViewById(R.id.category_image);
            holder.noBorderImage = (RoundImageView2) convertView
                    .findViewById(R.id.category_image_no_border);
            holder.title = (TextView) convertView
                    .findViewById(R.id.category_title);
            holder.subTitle = (TextView) convertView
                    .findViewById(R.id.category_sub_title);
            holder.verifiedIcon= (ImageView) convertView
                    .findViewById(R.id.is_v);
            convertView.setTag(holder);
        } else {
            holder = (PodcastViewHolder) convertView.getTag();
        }
        // Reads the list directly, without the range check that getItem applies.
        HomeRecommend item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubTitle());
        String image = item.getImageUrl();
        // Loading the image into both views means that switching between bordered and borderless
        // only changes visibility.
        ImageLoader.displayImage(image, holder.image, displayOptions);
        ImageLoader.displayImage(image, holder.noBorderImage, displayOptions);
        // An is_v of 0 gives the plain style; any other value gives the verified style. Every bind
        // sets the colour and all three visibilities, so recycled cells do not carry over the old
        // style.
        if (item.getIs_v() == 0) {
            holder.title.setTextColor(context.getResources().getColor(
                    R.color.black));
            holder.verifiedIcon.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.noBorderImage.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextColor(context.getResources().getColor(
                    R.color.action_bar_bg));
            holder.verifiedIcon.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.noBorderImage.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    static final class PodcastViewHolder {
        RoundImageView2 image;
        RoundImageView2 noBorderImage;
        TextView title;
        TextView subTitle;
        ImageView verifiedIcon;
    }
}
