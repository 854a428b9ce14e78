/*
 * Builds the desktop screen as a list of sections, each a title row above a grid. Each
 * DesktopListObject supplies one section's title, category code and data list. getView makes a
 * nested DesktopGridAdapter on each bind to draw that section's apps, albums or editor
 * recommendations. It picks the grid's click listener from the category code: 1 for apps, 2 for
 * recently played albums, 3 for recommendations. The click listener classes read context and items
 * directly from this adapter, and they take their data from fixed section indexes.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.image.ImageLoader.DisplayOptions;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.AppInfo;
import com.lannorix.lib.api2.model.DesktopListObject;
import com.lannorix.lib.api2.model.EditorRecomment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;

import java.util.ArrayList;
import java.util.List;

public final class DesktopListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listener classes can read sections by index. setItems replaces
	 * the whole list.
	 */
	List<DesktopListObject> items = new ArrayList<DesktopListObject>();
	private List<Object> subItems = new ArrayList<Object>();
	private HeightAtMostGridView gridView;
	private DesktopGridAdapter subAdapter;
	Context context;
	private View.OnClickListener itemClickListener;
	
	/**
	 * Static, so all instances share it, and the fail drawable set in DesktopGridAdapter.getView
	 * stays set for every later load.
	 */
	private static DisplayOptions imageOptions = new DisplayOptions(R.drawable.ic_desktop_album, ImageOptions.iconSize, 0);

	public DesktopListAdapter(Context context, List<DesktopListObject> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List<DesktopListObject> items){
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position < 0 || position > this.items.size() ? -1 : position;
	}
	
	/**
	 * Only the category 3 section attaches this listener, and it goes on that section's title row.
	 */
	public void setItemClickListener(View.OnClickListener listener){
		itemClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesktopViewHolder holder = null;
		if (convertView == null) {
			holder = new DesktopViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_desktop, parent, false);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.desktop_list_item_layout);
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.desktop_title_layout);
			holder.titleText = (TextView) convertView.findViewById(R.id.desktop_title_tv);
			holder.titleImage = (ImageView) convertView.findViewById(R.id.desktop_title_iv);
			holder.grid = (HeightAtMostGridView) convertView.findViewById(R.id.desktop_grid);
			holder.line = convertView.findViewById(R.id.desktop_line);
			convertView.setTag(holder);
		} else {
			holder = (DesktopViewHolder) convertView.getTag();
		}
		// gridView and subAdapter are overwritten on each bind and used only within it.
		gridView = holder.grid;
		if (items != null) {
			DesktopListObject desktopListObject = items.get(position);
			holder.titleText.setText(desktopListObject.getTitle());
			// A fresh grid adapter is made on each bind. setItems then points it at this section's
			// data list and notifies the grid.
			subAdapter = new DesktopGridAdapter(context, subItems);
			subItems = desktopListObject.getDataList();
			holder.grid.setAdapter(subAdapter);
			subAdapter.setItems(subItems);
			if(desktopListObject.getCategory() == 3){//精选分类
				holder.titleImage.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
				//全部列表
				if(itemClickListener != null){
					// When no listener is set, the title row keeps whatever listener it had from
					// an earlier bind.
					holder.titleLayout.setOnClickListener(itemClickListener);
				}
				// The recommendation list comes from section index 2, not from desktopListObject,
				// so the category 3 section is expected to sit at that index. A null or empty list
				// attaches no item listener.
				final List list = items.get(2).getDataList();
				if(list != null && !list.isEmpty()){
					gridView.setOnItemClickListener(new RecommendItemClickListener(this, list));
				}
				
			}else{//收听历史、最爱列表
				holder.titleImage.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE);
				// Category codes other than 1, 2 and 3 attach no item listener here.
				if(desktopListObject.getCategory()==1){//最爱的App
					gridView.setOnItemClickListener(new AppItemClickListener(this));
				} else if (desktopListObject.getCategory()==2) {//最近收听专辑
					gridView.setOnItemClickListener(new AlbumItemClickListener(this));
				}
			}
		}
		return convertView;
	}
	
	private static final class GridItemViewHolder {
		RoundedImageView imageView;
		TextView textView;
	}
	
	
	private static final class DesktopViewHolder {
		LinearLayout layout;
		RelativeLayout titleLayout;
		TextView titleText;
		ImageView titleImage;
		HeightAtMostGridView grid;
		View line;
	}
	
	private static final class DesktopGridAdapter extends BaseAdapter {

		private List<Object> items;
		private Context context;

		public DesktopGridAdapter(Context context, List<Object> items) {
			this.context = context;
			this.items = items;
		}
		public void setItems(List<Object> items){
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position < 0 || position > items.size() ? -1 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridItemViewHolder holder;
			if (convertView == null) {
				holder = new GridItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_desktop, parent, false);
				holder.imageView = (RoundedImageView) convertView.findViewById(R.id.desktop_grid_image_view);
				holder.textView = (TextView) convertView.findViewById(R.id.desktop_grid_text_view);
				convertView.setTag(holder);
			} else {
				holder = (GridItemViewHolder) convertView.getTag();
			}
			// Cells may mix types. AppInfo shows its drawable icon and label. Album loads its
			// image, except that an id of -99999 shows the add drawable. EditorRecomment loads its
			// image. Other types and null leave the recycled cell's content unchanged.
			Object obj = this.items.get(position);
			if (obj != null) {
				if (obj instanceof AppInfo) {
					AppInfo appInfo = (AppInfo) obj;
					holder.imageView.setImageDrawable(appInfo.getIcon());
					holder.textView.setText(appInfo.getLabel());
				} else if (obj instanceof Album) {
					Album album = (Album) obj;
					holder.textView.setText(album.getTitle());
					if(album.getId() != -99999){
						ImageLoader.displayImage(album.getImageUrl(), holder.imageView, imageOptions);
					}else{
						holder.imageView.setImageResource(R.drawable.ic_desktop_add);
					}
				} else if (obj instanceof EditorRecomment) {
					EditorRecomment recomment = (EditorRecomment) obj;
					holder.textView.setText(recomment.getTitle());
					String url = recomment.getImageUrl();
					// This changes the shared static options, so later album loads use this fail
					// drawable too.
					imageOptions.setFailResId(R.drawable.ic_desktop_album);
					ImageLoader.displayImage(url, holder.imageView, imageOptions);
				}
			}
			return convertView;
		}

	}
}
