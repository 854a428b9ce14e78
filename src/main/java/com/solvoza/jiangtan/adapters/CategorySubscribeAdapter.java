/*
 * Backs a list of categories that the user can mark and unmark, keeping the chosen category ids in
 * the list the caller passes in. getView shows each category's title and image and colours the
 * title and checkbox overlay by whether its id is in that list. toggleSelection and selectAll
 * change the list and then call notifyDataSetChanged so that visible rows redraw. getUnselectedIds
 * and getSelectedIds read the result back, the first as a comma-separated string of the ids not
 * chosen and the second as the id list itself.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Category;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class CategorySubscribeAdapter extends BaseAdapter {

	private Context context;
	
	private List<Category> categories;
	
	/**
	 * The constructor replaces this initial list with the caller's list, so the adapter edits that
	 * shared list in place, and changes the caller makes to it show up here too.
	 */
	private List<Integer> selectedIds = new ArrayList<>();
	
	/**
	 * Read once at construction, so a later change of display width is not picked up.
	 */
	private int screenWidth;

	public CategorySubscribeAdapter(Context context,
			List<Category> categories,
			List<Integer> selectedIds){
		this.context = context;
		this.categories = categories;
		this.selectedIds = selectedIds;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	/**
	 * Returns null when no list is set or the position is past the end; negative positions are not
	 * checked.
	 */
	private Category getCategory(int position){
		return categories != null && position < categories.size() 
				? categories.get(position)
				: null;
	}
	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public long getItemId(int position) {
		Category category = getCategory(position);
		// Uses the category's own id rather than its position, and returns 0 when there is no
		// category at that position.
		return category == null ? 0 : category.getId();
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		CategoryViewHolder holder;
		// Inflates and looks up the child views only for a new row, then stores them in a holder
		// as the view's tag so that recycled rows skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.home_subcribe_item, null);
			holder = new CategoryViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.album_image);
			holder.title = (TextView) convertView.findViewById(R.id.album_title);
			holder.checkbox = (ImageView) convertView.findViewById(R.id.subcribe_checkbox);
			convertView.setTag(holder);
		}else{
			holder = (CategoryViewHolder) convertView.getTag();
		}
		Category category = getCategory(position);
		String imageUrl = category.getImageUrl();
		if(category != null){
			holder.title.setText(category.getTitle());
			int width = Float.valueOf(screenWidth/3).intValue();
			int height = Float.valueOf(screenWidth/3*0).intValue();
			Log.d(CategorySubscribeAdapter.class.getSimpleName(), " imageUrl == " + imageUrl + "   position = " + position);
			ImageLoader.displayImage(imageUrl, holder.image, 
					ImageOptions.getOptionsWithSize(ImageOptions.mediumSize));
			// Both branches set the checkbox background, the title background and the text colour,
			// so a recycled row never keeps the previous row's selection look.
			if(isSelected(position)){
				holder.checkbox.setBackgroundResource(R.color.transparent);;
				holder.title.setBackgroundResource(R.color.action_bar_bg);
				holder.title.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				holder.checkbox.setBackgroundResource(R.color.transparent_black_5);
				holder.title.setBackgroundResource(R.color.white);
				holder.title.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
		return convertView;
	}

	static final class CategoryViewHolder{
		public TextView title;
		public ImageView image;
		public ImageView checkbox;
    }
	
	/**
	 * The (Integer) cast selects List.remove(Object), which removes the id value; with a plain
	 * int, remove(3) would instead drop the fourth element.
	 */
	public final void toggleSelection(int position) {
		if(isSelected(position)){
			Category category = categories.get(position);
			if(category != null){
				selectedIds.remove((Integer)category.getId());
			}
		}else{
			select(position);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the list first so that repeated calls do not add each id again; null categories add
	 * nothing.
	 */
	public final void selectAll(){
		selectedIds.clear();
		for (int i = 0; i < categories.size(); i++) {
			select(i);
		}
		notifyDataSetChanged();
	}
	
	private boolean isSelected(int position){
		Category category = categories.get(position);
		return category != null ? selectedIds.contains(category.getId()) : false;
	}
	
	/**
	 * Adds without checking for duplicates; toggleSelection only calls it when the id is not
	 * already present.
	 */
	private void select(int position){
		Category category = categories.get(position);
		if(category != null){
			selectedIds.add(category.getId());
		}
	}
	
	/**
	 * Collects every category id, then removeAll drops each one found in the selection; for
	 * categories 1, 2, 3 with 2 selected the result is "1,3".
	 */
	public final String getUnselectedIds(){
		List<Integer> unselectedIds = new ArrayList<>();
		if(categories != null && !categories.isEmpty()){
			for (Category item : categories) {
				unselectedIds.add(item.getId());
			}
			unselectedIds.removeAll(selectedIds);
		}
		// Comma-separated ids of the unselected categories, empty if there are none.
		String categoryIds = "";
		if (unselectedIds.size() != 0) {
			categoryIds = unselectedIds.get(0).toString();
			for (int i = 1; i < unselectedIds.size(); i++) {
				categoryIds += "," + unselectedIds.get(i).toString();
			}
		}
		
		return categoryIds;
	}
	
	/**
	 * Returns the shared selection list itself, so a caller that edits it also changes what the
	 * adapter shows after the next redraw.
	 */
	public final ArrayList<Integer> getSelectedIds(){
		return (ArrayList<Integer>) selectedIds;
	}
}
