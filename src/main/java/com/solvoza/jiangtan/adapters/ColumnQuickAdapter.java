/*
 * Quick-selection panel of columns in a RecyclerView. Each row shows a round image and a title,
 * and paddings and image sizes depend on how many items there are. Construction copies the list.
 * The click listener must be set before rows are bound, since onBindViewHolder attaches
 * ColumnClickListener only when one is present, and that listener reports the bound position.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.CircleImageView;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑快速选择面板
 */
public final class ColumnQuickAdapter extends RecyclerView.Adapter {

  private Context context;
  private LayoutInflater inflater;
  private List<HomeRecommend> items;

  OnColumnClickListener listener;

  public void setOnColumnClickListener(OnColumnClickListener listener) {
    this.listener = listener;
  }

  /**
   * Items are copied, so later changes to the caller's list do not show here; a null list throws.
   */
  public ColumnQuickAdapter(Context context, List<HomeRecommend> objects) {
    inflater = LayoutInflater.from(context);
    items = new ArrayList<>();
    items.addAll(objects);
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.grid_item_home_page_column_quick_column,
        parent, false);
    // Four or fewer items get 25dp left padding and more get 15dp; the image widths below subtract
    // matching amounts.
    if (items.size()<=4) {
      v.setPadding(MiscUtil.dpToPx(25.0F), 0, 0, 0);
    } else {
      v.setPadding(MiscUtil.dpToPx(15.0F), 0, 0, 0);
    }
    ColumnViewHolder holder = new ColumnViewHolder(v);
    holder.imageView = (CircleImageView) v.findViewById(R.id.category_image);
    holder.titleView = (TextView) v.findViewById(R.id.category_title);
    if (items.size()<=4) {
      // Integer math: with a 1080px screen and dpToPx(25) returning 75, 1080/4 = 270 and 75*5/4 =
      // 93, giving a 177px square image.
      int pwidth = (context.getResources().getDisplayMetrics().widthPixels) / 4 - MiscUtil.dpToPx(25.0F)*5/4;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Float.valueOf(pwidth).intValue(), Float.valueOf(pwidth).intValue());
      holder.imageView.setLayoutParams(params);
    }else{
      // Two ninths of the width minus 15dp*10/9: with 1080px and dpToPx(15) returning 45, 240 - 50
      // gives a 190px square.
      int pwidth = (context.getResources().getDisplayMetrics().widthPixels) *2/ 9 - MiscUtil.dpToPx(15.0F)*10/9;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Float.valueOf(pwidth).intValue(), Float.valueOf(pwidth).intValue());
      holder.imageView.setLayoutParams(params);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    ColumnViewHolder holder = (ColumnViewHolder) viewHolder;
    HomeRecommend recommend = items.get(position);
    holder.titleView.setText(recommend.getTitle());
    ImageLoader.displayImage((recommend.getImageUrl()), (holder.imageView),
        ImageOptions.getOptionsWithSize(ImageOptions.iconSize));
    if (listener != null) {
      holder.itemView.setOnClickListener(new ColumnClickListener(this, holder, position));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static final class ColumnViewHolder extends RecyclerView.ViewHolder {
    CircleImageView imageView;
    TextView titleView;

    public ColumnViewHolder(View view) {
      super(view);
    }
  }

  public interface OnColumnClickListener {

    void onColumnClick(int pos);
  }
}
