/*
 * Binds subcategories to a list of name cells and marks one of them as selected with a distinct
 * background. The selection is a plain index that starts at 0 and changes through
 * setSelectedPosition, and getView compares each position against it. setSelectedPosition does not
 * refresh the views itself, so the list must be redrawn before the change shows.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.model.SubCategory;
import com.solvoza.jiangtan.R;

import java.util.List;

/**
 * 
 * @ClassName: SubCategoryAdapter
 * @Description: 二级分类列表适配器
 * 
 */
public final class SubCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<SubCategory> subCategories;
	
	private int selectedPosition = 0;

	public SubCategoryAdapter(Context context, List<SubCategory> subCategories) {
		this.context = context;
		this.subCategories = subCategories;
	}

	@Override
	public int getCount() {
		return subCategories != null ? subCategories.size() : 0;
	}

	public SubCategory getSubCategory(int location) {
		// An index at or past the end, or a null list, gives null. Callers pass non-negative
		// indexes.
		return subCategories != null && location < subCategories.size() ? subCategories.get(location) : null;
	}

	@Override
	public Object getItem(int location) {
		return getSubCategory(location);
	}

	@Override
	public long getItemId(int location) {
		SubCategory subCategory = getSubCategory(location);
		// Uses the subcategory's id, or 0 when the index has no entry.
		return subCategory == null ? 0 : subCategory.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classfy_subcategory_text, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.subcategory_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SubCategory subCategory = getSubCategory(position);
		if (subCategory != null) {
			holder.nameView.setText(subCategory.getTitle());
			// Both backgrounds are set explicitly, so a recycled cell drops the selected look of
			// its earlier position.
			if (selectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.ic_classify_subcategory_cell_selected);
			} else {
				convertView.setBackgroundResource(R.drawable.ic_classify_subcategory_cell_normal);
			}
		}
		
		return convertView;
	}
	
	final class ViewHolder {
		TextView nameView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
