/*
 * Builds a ranking page out of columns. setColumns keeps only the column types it supports and
 * refreshes the list. getItemViewType maps "fm_slide" to 1, "column_style_8" to 2 and anything
 * else to 3. getView then builds a HomeBannerView wrapped in a banner layout, a ColumnListHolder
 * with a nested list, or a ColumnGridHolder with a three-column grid. The nested holders feed each
 * column's data list into inner adapters, and an item click logs a "rankingList" event with the
 * section id before it navigates through UriRouter to the item's link. The image display options
 * are built once in the constructor and shared by the inner list item holders.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.discovery.HomeBannerView;
import com.solvoza.jiangtan.common.widget.BaseViewHolder;
import com.solvoza.jiangtan.common.widget.FadeImageView;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;
import com.solvoza.jiangtan.common.widget.HeightAtMostListView;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;

public final class ColumnListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Column> columns;

	/**
	 * Starts with an empty list that setColumns fills. The shared image options take their width
	 * from ImageOptions.iconSize.
	 */
	public ColumnListAdapter(Context context) {
		this.context = context;
		columns = new ArrayList<Column>();
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		
		imageOptions = new ImageLoader.DisplayOptions();
		imageOptions.width = ImageOptions.iconSize;
	}

	/**
	 * columns2 must be non-null and every item's getType must be non-null, because equals is
	 * called on it. Items keep their original order.
	 */
	public void setColumns(ArrayList<Column> columns2) {
		
		// 只保留支持的栏目类型
		ArrayList<Column> source = new ArrayList<Column>(columns2.size());
		for(Column item : columns2){
			if(item.getType().equals("fm_slide")||
				item.getType().equals("column_style_7" )||
				item.getType().equals("column_style_8")){
				source.add(item);
			}
		}
		
		// Clears and refills the same list object instead of replacing it, then notifies so the
		// list view asks again for counts and types.
		this.columns.clear();
		this.columns.addAll(source);
		notifyDataSetChanged();
	}
	
	/**
	 * The view types returned are 1, 2 and 3, which all fit in the range 0 to 3 that a count of 4
	 * allows.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Compares the literal against the type, so a null type does not throw here and falls
		// through to 3.
		Column column = (Column) getItem(position);
		if ("fm_slide".equals(column.getType())) {
			return 1;
		} else if ("column_style_7".equals(column.getType())) {
			return 3;
		} else if ("column_style_8".equals(column.getType())) {
			return 2;
		}
		// Unknown types share 3 with "column_style_7" and reach the default branch in getView.
		return 3;
	}
	
	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public Object getItem(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	private final int screenWidth;

	private final ImageLoader.DisplayOptions imageOptions;

	/**
	 * Passed as an index argument to each new HomeBannerView.
	 */
	int bannerSlotIndex = 0;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Column column = (Column) getItem(position);

		View view = null;
		// Type 3 is not a case label, so it matches default; the position of default between the
		// cases does not affect matching.
		switch (getItemViewType(position)) {
		case 1: {
			

                String columnType = column.getType();
                // Unchecked cast: the column's data list is treated as a list of HomeRecommend.
                ArrayList<HomeRecommend> pageRecommends = (ArrayList<HomeRecommend>) column.getDataList();

                if ("fm_slide".equals(columnType)) {
                    // A new banner and a new wrapper layout are created on every call; convertView
                    // is not used for this type.
                    final HomeBannerView bannerView = new HomeBannerView(context, pageRecommends, bannerSlotIndex,column.getImageWidth(),column.getImageHeight());
                    bannerView.setStatSource("rankingList");
                    // Page changes are ignored here.
                    bannerView.setPageListener(new HomeBannerView.PageListener() {
                        @Override
                        public void onPageChanged(int pagePosition) {
                        }
                    });
                    
                    View v = bannerView.getView();
                    view = View.inflate(context, R.layout.layout_rank_banner, null);
                    ViewGroup vg_container = (ViewGroup) view.findViewById(R.id.layout_container);
                    vg_container.addView(v);
                }
		}
		
            break;
		default: {
			// Handles "column_style_7" and any other type mapped to 3.
			ColumnGridHolder holder = new ColumnGridHolder(convertView);
			holder.bind(column);
			view = holder.getContainer();
		}
			
			break;
			
		case 2: {
			ColumnListHolder holder = new ColumnListHolder(convertView);
			holder.bind(column);
			view = holder.getContainer();
		}
			
			break;
		}

		return view;
	}

	/**
	 * Inflates layout_rank_topic_list through BaseViewHolder and attaches one RecommendListAdapter
	 * to the height-limited list when the holder is constructed.
	 */
	final class ColumnListHolder extends BaseViewHolder {

		Column column;
		private HeightAtMostListView childListView;
		private TextView titleView;
		private RecommendListAdapter adapter;

		public ColumnListHolder(View v) {
			super(v, context, R.layout.layout_rank_topic_list);
			childListView = (HeightAtMostListView) findView(R.id.childListView);
			
			titleView = (TextView) findView(R.id.column_title);
			
			adapter = new RecommendListAdapter();
			childListView.setAdapter(adapter);
		}

		/**
		 * Replaces the inner adapter's items with the column's list, sets the title, and installs
		 * a new click listener that reads from the bound column.
		 */
		public ColumnListHolder bind(Column column) {
			this.column = column;
			
			ArrayList<HomeRecommend> recommends = (ArrayList<HomeRecommend>) column.getDataList();
			
			adapter.setItems(recommends);
			titleView.setText(column.getTitle());
			
			 childListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		                // The clicked index matches the column's data list because setItems copies
		                // that list in the same order.
		                HomeRecommend recommend = ColumnListHolder.this.column.getDataList().get(index);
		                ArrayList<String> tags = new ArrayList<String>();
		                tags.add("sectionId:" + recommend.getId());
		                // The tag has the form "sectionId:<id>", so id 42 gives "sectionId:42";
		                // the event is logged before navigation.
		                EventTracker.logEvent(ColumnListAdapter.this.context, "rankingList", "oneListClicked", tags);
		                UriRouter.getInstance().navigate(ColumnListAdapter.this.context,recommend.getHref(), recommend.getTitle());
		            }
		        });

			
			return this;
		}
		
		/**
		 * Holds its own copy of the column's recommends for the nested list.
		 */
		final class RecommendListAdapter extends BaseAdapter {

			private ArrayList<HomeRecommend> items;
			private int maxItems = 90;

			public RecommendListAdapter() {
				items = new ArrayList<HomeRecommend>();
			}

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			/**
			 * items must be non-null. The references are copied into this adapter's list, so later
			 * changes to the caller's list are not shown until setItems is called again.
			 */
			public void setItems(ArrayList<HomeRecommend> items) {
				this.items.clear();
				this.items.addAll(items);
				notifyDataSetChanged();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

			    View view = null;

			    // A new item holder is made for each call and given convertView.
			    RecommendListItemHolder holder = new RecommendListItemHolder(
			            convertView);
			    holder.bind((HomeRecommend) getItem(position));
			    view = holder.getContainer();

			    return view;
			}
			
			/**
			 * Shows a thumbnail, the title and up to three numbered track lines.
			 */
			private final class RecommendListItemHolder extends BaseViewHolder {

				private final FadeImageView thumb;
				private TextView albumName;
				private TextView track1;
				private TextView track2;
				private TextView track3;

				public RecommendListItemHolder(View view) {
					super(view, context, R.layout.layout_rank_topic_list_item);

					thumb = (FadeImageView) findView(R.id.ivThumb);
					albumName = (TextView) findView(R.id.tvAlbumName);
				
					track1 = (TextView) findView(R.id.track_1);
					track2 = (TextView) findView(R.id.track_2);
					track3 = (TextView) findView(R.id.track_3);
				}

				public RecommendListItemHolder bind(HomeRecommend recommend) {

				    // A null recommend leaves the row's views unchanged.
				    if (null == recommend) return this;

				    ImageLoader.displayImage(recommend.getImageUrl(), thumb, imageOptions);
				    // Hides all three lines first, so a row with fewer tracks does not show lines
				    // left from an earlier binding.
				    track1.setVisibility(View.GONE);
				    track2.setVisibility(View.GONE);
				    track3.setVisibility(View.GONE);
				    
				    Object content = recommend.getContent();
				    // Content must be an ArrayList of strings. For example ["a","b"] shows "1.a"
				    // and "2.b" and keeps the third line hidden; entries after the third are
				    // ignored.
				    if(content!=null&&content instanceof ArrayList){
				    	ArrayList<String> tracks = (ArrayList<String>) content;
				    	
				    	for(int i=0;i<tracks.size();i++){
				    		String item = tracks.get(i);
				    		if(i==0){
				    			track1.setVisibility(View.VISIBLE);
				    			track1.setText("1."+item);
				    		}else if(i==1){
				    			track2.setVisibility(View.VISIBLE);
				    			track2.setText("2."+item);
				    		}else if(i==2){
				    			track3.setVisibility(View.VISIBLE);
				    			track3.setText("3."+item);
				    		}
				    	}
				    	
				    }
				    
				    albumName.setText(recommend.getTitle());
				    content = recommend.getContent();
				    return this;
				}
			}
		}
	}

	/**
	 * Inflates layout_rank_hot_tank_grid and attaches one RecommendGridAdapter to the
	 * height-limited grid.
	 */
	final class ColumnGridHolder extends BaseViewHolder {

		Column column;
		private HeightAtMostGridView gridView;
		private TextView titleView;
		private RecommendGridAdapter adapter;


		public ColumnGridHolder(View v) {
			super(v, context, R.layout.layout_rank_hot_tank_grid);
			titleView = (TextView) findView(R.id.column_title);
			gridView = (HeightAtMostGridView) findView(R.id.gridView);
			adapter = new RecommendGridAdapter(context);
		    gridView.setAdapter(adapter);
		}

		public ColumnGridHolder bind(Column column) {
			this.column = column;
			titleView.setText(column.getTitle());
			
		    // The grid always uses three columns.
		    gridView.setNumColumns(3);
		    adapter.setItems((ArrayList<HomeRecommend>) column.getDataList());
			
		    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
	                // The index maps into the column's data list because the grid adapter copies
	                // it in order.
	                HomeRecommend recommend = ColumnGridHolder.this.column.getDataList().get(index);	
	                ArrayList<String> tags = new ArrayList<String>();
	                tags.add("sectionId:" + recommend.getId());
	                EventTracker.logEvent(ColumnListAdapter.this.context, "rankingList", "threeColumnClicked", tags);
	                UriRouter.getInstance().navigate(ColumnListAdapter.this.context,recommend.getHref(), recommend.getTitle());
	            }
	        });
			return this;
		}
		
		
	}

}
