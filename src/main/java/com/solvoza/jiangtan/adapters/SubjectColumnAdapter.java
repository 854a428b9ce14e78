/*
 * Fills grid cells for subject items, where each cell's height ratio comes from the column's image
 * size or, failing that, 640:350. Ad items report a show event on each bind and use their own
 * image size, and they keep their text and add an ad marker. Items without an image URL hide the
 * whole cell. The constructor copies the items into a list the adapter owns, and setColumn
 * supplies the column that later binds read for sizing.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.common.widget.ResizeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题栏目网格的适配器
 */
public final class SubjectColumnAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 项目数据集
     */
    private List<HomeRecommend> items = new ArrayList<>();

    /**
     * 图片比列
     */
    private String ratio;
    
    /**
     * Stays null until setColumn is called, and while it is null every cell uses 640:350.
     */
    private Column column;

    /**
     * Image options with a 16:9 placeholder drawable, shared by every cell's image load.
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
    public SubjectColumnAdapter(Context context,
                                List<HomeRecommend> items,
                                String ratio) {
        super();
        this.context = context;
        // Copies into the adapter's own list, so later changes the caller makes to its list do not
        // reach the adapter.
        this.items.addAll(items);
        this.ratio = ratio;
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
     * 设置栏目，用于图片宽高的判断
     */
    public void setColumn(Column column) {
        this.column = column;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder;
        // Inflates and looks up the child views only for a new cell; recycled cells reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new SubjectViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.grid_item_home_page_column_subject, null);
            holder.layout = (ResizeLayout) convertView
                    .findViewById(R.id.home_page_grid_resize_layout);
            holder.image = (RoundedImageView) convertView
                    .findViewById(R.id.home_page_grid_image_view);
            holder.subTitle = (TextView) convertView
                    .findViewById(R.id.home_page_grid_sub_title);
            holder.title = (TextView) convertView
                    .findViewById(R.id.home_page_grid_title);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ll_item);
            holder.spread = (TextView) convertView
                    .findViewById(R.id.tv_spread);
            convertView.setTag(holder);
        } else {
            holder = (SubjectViewHolder) convertView.getTag();
        }

        HomeRecommend item = (HomeRecommend) getItem(position);

        // Non-ad cells use the column's size only when both its width and height are nonzero, so a
        // 600x300 column gives a 2:1 cell and anything else gives 640:350.
        if (!item.is_adInfo()) {
            holder.layout.setRatio(640, 350);
            // 栏目设置了图片宽高时直接使用栏目的宽高
            if(column != null) {
                if(column.getImageWidth() != 0 && column.getImageHeight() != 0) {
                    holder.layout.setRatio(column.getImageWidth(), column.getImageHeight());
                }
            }
        } else {
            // Ads start at 640:350, report a show event every time they are bound, and switch to
            // their own width and height when both are nonzero.
            holder.layout.setRatio(640, 350);
            if (item != null) {
                AdInfo adInfo = AdDisplayHelper.toAdInfo(item);
                AdDisplayHelper.report(context, adInfo, AdDisplayHelper.ACTION_SHOW);
                if (item.getImage_width() != 0 && item.getImage_height() != 0) {
                    holder.layout.setRatio(item.getImage_width(), item.getImage_height());
                }
            }
        }

        if (item != null) {
            // A cell whose item has an empty image URL is hidden with GONE instead of showing the
            // placeholder.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                
                convertView.setVisibility(View.VISIBLE);
                String image = item.getImageUrl();
                String title = item.getTitle();
                String subTitle = item.getSubTitle();
                ImageLoader.displayImage(image, holder.image, displayOptions);
                holder.title.setText(title);
                holder.subTitle.setText(subTitle);
                
                // INVISIBLE keeps the subtitle's space, so cells with and without a subtitle stay
                // the same height in the grid.
                if(TextUtils.isEmpty(subTitle)) {
                    holder.subTitle.setVisibility(View.INVISIBLE);
                } else {
                    holder.subTitle.setVisibility(View.VISIBLE);
                }
              
                // The marker's visibility is set on every bind, so a recycled cell that last
                // showed an ad does not keep the marker.
                if (item.is_adInfo()) {

                    // 展示广告标示
                    holder.spread.setVisibility(View.VISIBLE);
                } else {
                    holder.spread.setVisibility(View.GONE);
                }

            } else {
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    static final class SubjectViewHolder {
        ResizeLayout layout;
        RoundedImageView image;
        TextView title;
        TextView subTitle;
        RelativeLayout itemLayout;
        TextView spread;
    }
}
