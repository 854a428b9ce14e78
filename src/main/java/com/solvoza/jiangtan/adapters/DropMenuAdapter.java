/*
 * Adapter for the action bar drop-down menu. Each string becomes one text row; the row at
 * selectedPosition is drawn in orange on a framed background, and every other row is black on
 * transparent.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

import java.util.List;

public final class DropMenuAdapter extends BaseAdapter {

  private Context context;
  private LayoutInflater inflater;
  private int layoutRes;
  private List<String> items;

  public DropMenuAdapter(Context ctx, List<String> list) {
    context = ctx;
    inflater = LayoutInflater.from(ctx);
    layoutRes = R.layout.action_bar_drop_menu_item;
    items = list;
  }

  /**
   * Defaults to 0, so the first row is highlighted until this is set. A new value appears only
   * when rows are next drawn, for example after notifyDataSetChanged.
   */
  private int selectedPosition;

  public void setSelectedPosition(int pos) {
    this.selectedPosition = pos;
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DropMenuItemHolder holder;
    // Recycled views reuse the holder from the tag instead of looking up the text view again.
    if (convertView == null) {
      convertView = inflater.inflate(layoutRes, null);
      holder = new DropMenuItemHolder();
      holder.textView =
          (TextView) convertView.findViewById(R.id.action_bar_drop_menu_item_text);
      convertView.setTag(holder);
    } else {
      holder = (DropMenuItemHolder) convertView.getTag();
    }
    holder.textView.setText(items.get(position));
    // Both branches set color and background, because a recycled view still carries the styling of
    // the row it showed before.
    if (position == selectedPosition) {
      holder.textView.setTextColor(context.getResources().getColor(R.color.orange));
      holder.textView.setBackgroundResource(R.drawable.bg_frame_actionbar_search);
    } else {
      holder.textView.setTextColor(context.getResources().getColor(R.color.black));
      holder.textView
          .setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    return convertView;
  }

  static final class DropMenuItemHolder {

    public TextView textView;
  }
}
