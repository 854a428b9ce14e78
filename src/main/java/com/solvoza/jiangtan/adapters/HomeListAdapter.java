/*
 * Backs a vertical list of recommended items, where each row shows an image, the item title, and
 * the subtitle as a second line of text. The items are copied at construction, and no method
 * replaces them afterwards. Rows are recycled through a holder stored as the view's tag, and
 * getView sets the spacer views on every bind so that a reused row takes the right spacing for its
 * new position.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表的适配器
 */
public final class HomeListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    Context context;

    /**
     * 数据集
     */
    List<HomeRecommend> items;

    /**
     * Image options with a 16:9 placeholder drawable, shared by every row's image load.
     */
    private DisplayOptions displayOptions = new DisplayOptions(
            R.drawable.icon_default_16_to_9,
            ImageOptions.iconSize, 0);

    /**
     * <默认构造函数>
     *
     * @param context
     * @param items
     */
    public HomeListAdapter(Context context, List<HomeRecommend> items) {
        super();
        this.context = context;
        // Copies the caller's list, so later changes the caller makes to it do not reach the
        // adapter.
        this.items = new ArrayList<>();
        this.items.addAll(items);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // Inflates and looks up the child views only for a new row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            holder = new ListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_home_page_list, null);
            holder.image = (RoundedImageView) convertView
                    .findViewById(R.id.home_page_list_image_view);
            holder.recommendTitle = (TextView) convertView
                    .findViewById(R.id.home_page_list_recommend_title);
            holder.originalTitle = (TextView) convertView
                    .findViewById(R.id.home_page_list_original_title);
            holder.line = convertView.findViewById(R.id.home_page_list_line);
            holder.emptyView = convertView
                    .findViewById(R.id.home_page_list_empty);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        // The last row hides the spacer so that no gap follows the final item, and every other row
        // shows it; the divider line is hidden in both cases.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
        HomeRecommend item = (HomeRecommend) getItem(position);
        // Null only for an out-of-range position, in which case the row keeps the text and image
        // of its previous use.
        if (item != null) {
            String image = item.getImageUrl();
            String title = item.getTitle();
            String subTitle = item.getSubTitle();
            ImageLoader.displayImage(image, holder.image, displayOptions);
            holder.recommendTitle.setText(title);
            holder.originalTitle.setText(subTitle);
        }
        return convertView;
    }
    
    static final class ListViewHolder {
        RoundedImageView image;
        TextView recommendTitle;
        TextView originalTitle;
        View line;
        View emptyView;
    }
}
