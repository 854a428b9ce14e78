/*
 * Builds and shows the classify sort popup for an album list fragment. showPopup creates a fresh
 * popup and adapter on each call, stores the selected id in the helper, and wires row clicks to
 * the fragment through ClassifyItemClickListener. The adapter reads that stored id whenever it
 * draws a row, so the matching item is highlighted.
 */
package com.solvoza.jiangtan.activity.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.model.TempItem;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.SharePopup;
import com.solvoza.jiangtan.modules.home.danxingben.ClassifyAlbumListFragment;

import java.util.List;

/**
 * 排序帮助类
 */
public final class ClassifySortHelper {
    /**
     * Shared instance created once when the class loads; the constructor is still public, so other
     * instances can exist, each with its own selected id.
     */
    private static final ClassifySortHelper INSTANCE;
	private static final String TAG = SharePopup.class.getSimpleName();
    private Boolean initialized;
    private String selectedId;

    static
    {
        INSTANCE = new ClassifySortHelper();
    }

    /**
     * 构造ClassifySortHelper
     */
    public ClassifySortHelper()
    {
        initialized = true;
        selectedId = "0";
    }

    /**
     * 获取ClassifySortHelper实例
     *
     * @return ClassifySortHelper实例
     */
    public static ClassifySortHelper getInstance() {
        return INSTANCE;
    }

  public final void showPopup(final ClassifyAlbumListFragment classifyAlbumListFragment,
          String selectId, List<TempItem> items) {
    final ClassifyPopupWindow popup = new ClassifyPopupWindow(classifyAlbumListFragment.getContext());
    ClassifyAdapter adapter = new ClassifyAdapter(classifyAlbumListFragment.getContext(), items);
    // Set before the list is drawn. Because the adapter reads this field at draw time, a later
    // call also changes the highlighting in any popup from the same helper that is still on
    // screen.
    selectedId = selectId;
    popup.setListAdapter(adapter);
    adapter.notifyDataSetChanged();
    popup.setItemClickListener(new ClassifyItemClickListener(this, popup, classifyAlbumListFragment));
    popup.showFromBottom();
  }

  public final class ClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<TempItem> items;

    public ClassifyAdapter(Context context,List<TempItem> items) {
      this.context = context;
      this.items = items;
    }

    @Override
    public Object getItem(int i) {
      return items.get(i);
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public long getItemId(int p) {
      return p;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ClassifyItemHolder holder;
      // Rows are recycled: a new view is inflated only when none is passed in, and the holder
      // stored in the tag spares repeated lookups.
      if (convertView == null) {
        holder = new ClassifyItemHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_classifiy_view,null);
        holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
        holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
        holder.titleView = (TextView) convertView.findViewById(R.id.item_txt);
        convertView.setTag(holder);
      } else {
        holder = (ClassifyItemHolder) convertView.getTag();
      }
      TempItem item = items.get(position);
      holder.titleView.setText(item.getName());
      // Compared by equals against each item id, so a null selected id throws here. The selected
      // row shows its icon and orange text; every other row hides the icon and uses black text.
      holder.iconView.setVisibility(selectedId.equals(item.getId())?View.VISIBLE:View.GONE);
      holder.titleView.setTextColor(selectedId.equals(item.getId())?context.getResources().getColor(R.color.orange):context.getResources().getColor(R.color.black));
      // Only the first row shows this image.
      holder.imageView.setVisibility(position==0?View.VISIBLE:View.GONE);
      return convertView;
    }

    final class ClassifyItemHolder {
          ImageView iconView;
          TextView titleView;
          ImageView imageView;

      }
    }
}
