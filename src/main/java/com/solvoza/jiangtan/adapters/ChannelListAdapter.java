/*
 * Binds channel categories to a two-column list of icon-and-name cells, where even positions form
 * the left column and odd positions the right. getView hides the vertical divider on right-column
 * cells and hides the bottom divider on the cells of the last row. It loads each icon with the
 * options set up in the constructor, which use the channel default drawable for each image role
 * they set.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.Category;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.List;

/**
 * 
 * @ClassName: ChannelListAdapter
 * @Description: 频道分类列表适配器
 * 
 */
public final class ChannelListAdapter extends BaseAdapter {
	Context context;
	List<Category> channels;
	
	private ImageLoader.DisplayOptions imageOptions;

	public ChannelListAdapter(Context context, List<Category> channels) {
		super();
		this.context = context;
		this.channels = channels;
		imageOptions = new DisplayOptions(R.drawable.ico_defult_channel_item, ImageOptions.iconSize, 0);
		imageOptions.setFailResId(R.drawable.ico_defult_channel_item);
		imageOptions.setDisplayMode(R.drawable.ico_defult_channel_item);
	}

	@Override
	public int getCount() {
		return this.channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list, a negative position or a position past the end gives null rather than
		// throwing.
		return this.channels == null || position < 0 || position >= channels.size() ? null : channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns -1 outside the range, otherwise the position itself.
		return position < 0 || position >= channels.size() ? -1 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_channel_page_list, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_iamge_left);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_left);
			holder.verticalLineView = (View) convertView.findViewById(R.id.view_line_vertical);
			holder.lineView = convertView.findViewById(R.id.home_page_list_line);
			holder.emptyView = convertView.findViewById(R.id.home_page_list_empty);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//控制底部分割线
		 if(channels.size() % 2 != 0){//单数
			 if(position == channels.size() - 1){//最后一个
				 holder.lineView.setVisibility(View.INVISIBLE);
			 }else{
				 holder.lineView.setVisibility(View.VISIBLE);
			 }
		 }else{//偶数
			 if(position == channels.size() - 1 || position == channels.size() - 2){
				 holder.lineView.setVisibility(View.INVISIBLE);
			 }else{
				 holder.lineView.setVisibility(View.VISIBLE);
			 }
		 }
		 
		Category category = (Category) getItem(position);
		if (category != null) {
			String imgUrl = category.getImage_url();
			String name = category.getTitle();
			ImageLoader.displayImage(imgUrl, holder.imageView, imageOptions);
			holder.nameView.setText(name);
		}
		//右列隐藏竖线
		if(position % 2 != 0){
			holder.verticalLineView.setVisibility(View.GONE);
		}else{
			holder.verticalLineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static final class ViewHolder {
		private ImageView imageView;
		private TextView nameView;
		private View verticalLineView;
		View lineView;
		View emptyView;
	}

}
