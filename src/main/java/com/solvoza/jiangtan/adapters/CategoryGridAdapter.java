/*
 * Binds a category list to a grid of title-and-icon cells, loading each icon from its URL and
 * always turning the last cell into an add tile. Edit mode, switched on once through
 * enableEditMode, hides the icons. On AddChannelActivity no icons are fetched and every cell gets
 * the add-cell background.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.Category;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.AddChannelActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class CategoryGridAdapter extends BaseAdapter {
	private ArrayList<Category> categories;
	private boolean editMode;
	private Context context;
	private DisplayOptions imageOptions = new DisplayOptions(R.color.gray, ImageOptions.iconSize, 0);

	public CategoryGridAdapter(Context context, ArrayList<Category> categories) {
		this.context = context;
		this.categories = categories;
	}
	
	public void enableEditMode() {
		this.editMode = true;
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	/**
	 * Callers must pass an index below getCount. A null list yields null.
	 */
	private Category getCategory(int location) {
		return categories != null ? categories.get(location) : null;
	}

	@Override
	public Object getItem(int location) {
		return getCategory(location);
	}

	@Override
	public long getItemId(int location) {
		Category category = getCategory(location);
		// Uses the category's own id, falling back to 0 when there is no list.
		return category == null ? 0 : category.getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_channel, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.channel_image);
			holder.layout = convertView.findViewById(R.id.channel_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set both views, so a recycled cell never keeps the visibility it had in
		// the other mode.
		if(editMode){
			holder.title.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
		}else{
			holder.title.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
		}

		Category category = getCategory(position);
		if(category != null){
			holder.title.setText(category.getTitle());
			if(!FormatUtils.isBlank(category.getImageUrl())){
				if(!context.getClass().equals(AddChannelActivity.class)){
					// This runs on every bind and changes the single options object that all cells
					// of this adapter share.
					imageOptions.useDefaultEmptyResId().setDisplayMode(R.drawable.ic_channel_default).setFailResId(R.drawable.ic_channel_default);
					ImageLoader.displayImage(category.getImageUrl(), holder.image, imageOptions);
				}
			}
		}
		
		// 最后一个单元格显示添加图标
		if (position == getCount()-1) {
			// Cancelling the pending load first stops an image started earlier for this recycled
			// view from replacing the add icon when it finishes.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.ic_channel_add);
		}
		
		// 设置单元格背景
		if(context.getClass().equals(AddChannelActivity.class)){
			holder.layout.setBackgroundResource(R.drawable.ic_channel_add_cell);
		}

		return convertView;
	}

	static final class ViewHolder {
		public TextView title;
		public ImageView image;
		public View layout;
	}

}
