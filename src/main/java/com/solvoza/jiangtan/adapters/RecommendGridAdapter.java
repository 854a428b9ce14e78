/*
 * Supplies grid cells for a list of recommendations, each with a thumbnail and a title. setItems
 * copies the entries into the adapter's own list and notifies the grid. getView builds a
 * RecommendGridItemHolder from convertView and binds the item at that position. Thumbnails load
 * through ImageLoader with display options whose width is ImageOptions.iconSize.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.BaseViewHolder;
import com.solvoza.jiangtan.common.widget.FadeImageView;

import java.util.ArrayList;

public final class RecommendGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HomeRecommend> items;

	public RecommendGridAdapter(Context context) {
		this.context = context;
		items = new ArrayList<HomeRecommend>();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is made for each call and given convertView.
		RecommendGridItemHolder holder = new RecommendGridItemHolder(
				convertView);
		holder.bind((HomeRecommend) getItem(position));
		return holder.getContainer();
	}

	/**
	 * items must be non-null; the references are copied, so later changes to the caller's list are
	 * not shown until this is called again.
	 */
	public void setItems(ArrayList<HomeRecommend> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	private final class RecommendGridItemHolder extends BaseViewHolder {

		private final FadeImageView thumb;
		private final TextView titleText;

		public RecommendGridItemHolder(View view) {
			super(view, context, R.layout.layout_recommend_one_title_grid_item);

			thumb = (FadeImageView) findView(R.id.ivThumb);
			titleText = (TextView) findView(R.id.title);

		}

		public RecommendGridItemHolder bind(HomeRecommend recommend) {

			// A null item leaves the cell's views unchanged.
			if (null == recommend)
				return this;

			ImageLoader.displayImage(recommend.getImageUrl(), thumb,
					imageOptions);
			titleText.setText(recommend.getTitle());
			return this;
		}
	}

	
	
	/**
	 * The instance initializer runs before the constructor body, so the options are ready before
	 * any getView call.
	 */
	private final ImageLoader.DisplayOptions imageOptions;
	{
		imageOptions = new ImageLoader.DisplayOptions();
		imageOptions.width = ImageOptions.iconSize;
	}
}
