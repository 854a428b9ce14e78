/*
 * Shows categories as cells in a reorderable grid built on BaseDynamicGridAdapter. The adapter
 * keeps the caller's category list, so reorderItems rewrites that list in place, and refresh
 * rebuilds the base class's stable-id map from it after the contents change. Each cell gets its
 * category title and a fixed background drawable.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Category;
import com.solvoza.jiangtan.R;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * Grid adapter of categories with a fixed column count of four, reported by getColumnCount().
 */
public final class ChannelGridAdapter extends BaseDynamicGridAdapter
{
  private Context context;
  private List<Category> categories;
  private int columns;

  public ChannelGridAdapter(Context context, List<Category> categories)
  {
    this.context = context;
    this.categories = categories;

    this.columns = 4;
  }

  /**
   * Runs clearStableIdMap() first, then addAllStableId() with the same categories list object.
   */
  public final void refresh()
  {
    clearStableIdMap();
    addAllStableId(this.categories);
  }

  @Override
  public final int getCount()
  {
    // A null list counts as empty.
    return this.categories == null ? 0 : this.categories.size();
  }

  private Category getCategory(int position)
  {
    // Throws for positions outside the list; callers pass positions below getCount.
    return this.categories.get(position);
  }

  @Override
  public final Object getItem(int position)
  {
    return getCategory(position);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ChannelGridViewHolder holder;
    if (convertView == null) {
      // Inflated against the parent without attaching, so the grid applies the layout's own
      // params.
      convertView = LayoutInflater.from(this.context).inflate(R.layout.grid_item_channel, parent, false);
      holder = new ChannelGridViewHolder();
      holder.titleView = ((TextView)convertView.findViewById(R.id.title));
      holder.imageView = ((ImageView)convertView.findViewById(R.id.channel_image));
      holder.itemLayout = convertView.findViewById(R.id.channel_item_layout);
      convertView.setTag(holder);
    } else {
      holder = (ChannelGridViewHolder)convertView.getTag();
    }

    Object obj = getCategory(position);
    if ((obj instanceof Category)) {
      Category category = (Category)obj;
      if (category != null) {
        holder.titleView.setText(category.getTitle());
        holder.itemLayout.setBackgroundResource(R.drawable.ic_channel_add_cell);
      }
    }

    return convertView;
  }

  @Override
  public final void reorderItems(int oldPosition, int newPosition) {
    // Moves one category: with [A, B, C, D], moving 0 to 2 removes A to give [B, C, D], then
    // inserts it at 2, giving [B, C, A, D]. A target at or past getCount leaves both the list and
    // the grid unchanged.
    if (newPosition < getCount()) {
      this.categories.add(newPosition, this.categories.remove(oldPosition));
      notifyDataSetChanged();
    }
  }

  @Override
  public final int getColumnCount() {
    return this.columns;
  }

  static final class ChannelGridViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public View itemLayout;

    ChannelGridViewHolder()
    {
    }
  }
}
