/*
 * Fills grid cells with recommended items, setting each cell's aspect ratio from a ratio string
 * and, if a Column has been set, from that column's image size. Ad items take their size from
 * their own image dimensions, report a show event each time they are bound, and have their text
 * replaced by an ad marker. Items are copied into a list the adapter owns. setData replaces both
 * the items and the ratio but does not notify, so the caller must call notifyDataSetChanged for
 * the grid to redraw. setColumn supplies the column that the size and "guess like" title rules
 * read.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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
 * 通用的网格专辑列表的适配器
 */
public final class ColumnGridAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 项目数据集
     */
    private List<HomeRecommend> items;

    /**
     * 图片比列
     */
    private String ratio;
    
    /**
     * Stays null until setColumn is called, and every column-based rule in getView is skipped
     * while it is null.
     */
    private Column column;

    /**
     * One set of options, with a 16:9 placeholder drawable, shared by every cell's image load.
     */
    private DisplayOptions defaultOptions = new DisplayOptions(
            R.drawable.icon_default_16_to_9,
            ImageOptions.iconSize, 0);

    /**
     * <默认构造函数>
     *
     * @param context
     * @param items
     */
    public ColumnGridAdapter(Context context, List<HomeRecommend> items,
                             String ratio) {
        super();
        this.context = context;
        // Copies the caller's list, so later changes to it do not reach the adapter until setData
        // is called.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.ratio = ratio;
    }

    /**
     * 设置数据
     *
     * @param items
     * @param ratio
     */
    public void setData(List<HomeRecommend> items, String ratio) {
        // Clears and refills the same list object, so no other reference to the adapter's items
        // goes stale.
        this.items.clear();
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
     * 设置栏目，用于图片宽高和栏目类型的判断
     */
    public void setColumn(Column column) {
        this.column = column;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnViewHolder holder;
        if (convertView == null) {
            holder = new ColumnViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.grid_item_home_page_column, null);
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
            holder = (ColumnViewHolder) convertView.getTag();
        }

        HomeRecommend item = (HomeRecommend) getItem(position);

        // "1:1" and "4:3" set that shape with two title lines, while "3:1" and "fm_one_col" use
        // the wide branch below; for any other string none of these branches runs.
        if ("1:1".equals(ratio)) {
            if (!item.is_adInfo()) {
                holder.layout.setRatio(1, 1);
                holder.title.setMaxLines(2);
            } else {
                bindAdLayout(holder, item);
            }
        } else if ("4:3".equals(ratio)) {
            if (!item.is_adInfo()) {
                holder.layout.setRatio(4, 3);
                holder.title.setMaxLines(2);
            } else {
                bindAdLayout(holder, item);
            }
        } else if ("3:1".equals(ratio) || "fm_one_col".equals(ratio)) {
            if (!item.is_adInfo()) {
                // Starts from 640:350 and switches to the column's size only when both width and
                // height are nonzero, so a 300x200 column gives a 3:2 cell.
                holder.layout.setRatio(640, 350);
                // 栏目设置了图片宽高时直接使用栏目的宽高
                if(column != null) {
                    if(column.getImageWidth() != 0 && column.getImageHeight() != 0) {
                        holder.layout.setRatio(column.getImageWidth(), column.getImageHeight());
                    }
                }
                holder.title.setMaxLines(3);
                // Centring is set only in this branch, so the other ratios keep whatever gravity
                // the layout file gives.
                holder.title.setGravity(Gravity.CENTER);
                holder.subTitle.setGravity(Gravity.CENTER);
            }else{
                bindAdLayout(holder, item);
            }
        }

        // A cell whose item has an empty image URL is hidden with GONE instead of showing the
        // placeholder.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getImageUrl())) {

                // Reports a show event on every bind, so scrolling an ad out of view and back in
                // reports it again; the item's own width and height then replace the ratio when
                // both are nonzero.
                if (item.is_adInfo()) {
                    AdInfo adInfo = AdDisplayHelper.toAdInfo(item);

                    AdDisplayHelper.report(context, adInfo, AdDisplayHelper.ACTION_SHOW);
                    if (item != null && item.getImage_width() != 0 && item.getImage_height() != 0) {

                        holder.layout.setRatio(item.getImage_width(), item.getImage_height());
                    }
                }

                convertView.setVisibility(View.VISIBLE);
                String image = item.getImageUrl();
                String title = item.getTitle();
                String subTitle = item.getSubTitle();
                ImageLoader.displayImage(image, holder.image, defaultOptions);
                holder.title.setText(title);
                // Hides the subtitle with GONE when it is empty, so the cell does not keep an
                // empty line.
                if (TextUtils.isEmpty(subTitle)) {
                    holder.subTitle.setVisibility(View.GONE);
                } else {
                    holder.subTitle.setVisibility(View.VISIBLE);
                    holder.subTitle.setText(subTitle);
                }
                
                // 猜你喜欢栏目以副标题作为标题显示
                if(column != null) {
                    if (column.getType().equals("column_style_guess_like")) {
                        holder.title.setText(item.getSubTitle());
                        holder.subTitle.setVisibility(View.GONE);
                    } else {
                        holder.title.setText(item.getTitle());
                        holder.subTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
                    }
                }

                // Runs after the title rules, so for ads the marker wins and both texts end up
                // empty whatever the column type.
                if (item.is_adInfo()) {

                    // 展示广告标示
                    holder.spread.setVisibility(View.VISIBLE);
                    // 隐藏title
                    holder.title.setText("");
                    // 隐藏subtitle
                    holder.subTitle.setText("");

                } else {
                    holder.spread.setVisibility(View.GONE);
                }

            } else {
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    /**
     * Starts from 640:350 and then uses the ad's own size when both dimensions are nonzero, so a
     * 750x420 ad gives that ratio.
     */
    private static void bindAdLayout(ColumnViewHolder holder, HomeRecommend item){
        holder.layout.setRatio(640, 350);
        if (item != null && item.getImage_width() != 0 && item.getImage_height() != 0) {

            holder.layout.setRatio(item.getImage_width(), item.getImage_height());
        }
    }

    /**
     * Cached child views of a grid cell, stored as the cell's tag so that recycled cells skip the
     * lookups.
     */
    static final class ColumnViewHolder {
        ResizeLayout layout;
        RoundedImageView image;
        TextView title;
        TextView subTitle;
        RelativeLayout itemLayout;

        // 展示“广告”标示
        TextView spread;
    }
}
