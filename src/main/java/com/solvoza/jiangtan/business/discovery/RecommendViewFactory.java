/*
 * Builds the view for one recommendation column, choosing by style among a horizontal board row, a
 * podcast grid, a horizontal slides row and a default vertical ranking list. Each RecyclerView
 * branch attaches a SpacingDecoration, an adapter, a click callback holding this factory, and a
 * scroll listener that writes the first visible position and offset into static
 * LannoRixApplication fields, then scrolls to the position those fields already hold. As all such
 * lists share those two fields, a position saved by one list is applied to whichever list is built
 * next.
 */
package com.solvoza.jiangtan.business.discovery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.adapters.ColumnQuickAdapter;
import com.solvoza.jiangtan.adapters.PodcastColumnAdapter;
import com.solvoza.jiangtan.common.widget.HeightAtMostGridView;
import com.solvoza.jiangtan.common.widget.HeightAtMostRecyclerView;
import com.solvoza.jiangtan.common.widget.SyLayoutManager;
import com.solvoza.jiangtan.modules.home.discovery.RankAdapter;
import com.solvoza.jiangtan.modules.home.discovery.RecommendGridAdapter;
import com.solvoza.lib.util.MiscUtil;

import java.util.List;

public final class RecommendViewFactory extends ViewFactory {
	/**
	 * 布局item间距的内部类 Inner class to handle item spacing for layouts
	 */
	public final class SpacingDecoration extends RecyclerView.ItemDecoration {
		/**
		 * 15 dp gap placed after the last board item when there are more than four items.
		 */
		int spacing = MiscUtil.dpToPx(15.0F);

		/**
		 * Offsets depend on the column type, not on the style createView switched on, so the two
		 * must agree for the spacing to match the layout; every call first resets all four sides
		 * to 0.
		 */
		@Override
		public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Counted fresh on each call, so items added to recommends after construction are
			// included.
			int itemCount = recommends.size();
			int pos = parent.getChildAdapterPosition(view); // 当前子view位置

			outRect.left = 0;
			outRect.top = 0;
			outRect.bottom = 0;
			outRect.right = 0;

			if ("column_style_board_coast".equals(column.getType())) {
				// Board rows pad only the last item's right side: with 6 items, position 5 gets 15
				// dp; with 3 items, position 2 gets 20 dp.
				if (pos == itemCount - 1) { // 仅仅对于最后一个item进行处理
					if (itemCount > 4) {
						outRect.right = spacing;
					} else {
						outRect.right = MiscUtil.dpToPx(20.0F);
					}
				}

			} else if ("fm_radio".equals(column.getType())) {
				if (pos == itemCount - 1) {// 仅仅对于最后一个item进行处理
					if (itemCount == 3) {
						Resources resources = context.getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						int screen_width_px = dm.widthPixels;
						MiscUtil.dpToPx(52.0F);
					} else {
						Resources resources = context.getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						int screen_width_px = dm.widthPixels;
						MiscUtil.dpToPx(52.0F);
					}
				}

			} else if ("fm_slides".equals(column.getType())) {
				// Slides get 15 dp on the right of every item, not only the last.
				outRect.right = MiscUtil.dpToPx(15.0F);

			} else if ("fm_homepageRanks".equals(column.getType())) {
			}

		}
	}

	/**
	 * Fields read by the decoration and by the click and scroll callbacks; recommends must be
	 * non-null because the constructor calls size() on it.
	 */
	Context context;
	Column column;
	List<HomeRecommend> recommends;
	String style;
	private int itemCount = 0;
	int pageKind;

	public RecommendViewFactory(Context context, Column column, List<HomeRecommend> recommends, String style, int pageKind) {
		this.context = context;
		this.recommends = recommends;
		this.column = column;
		this.pageKind = pageKind;
		itemCount = recommends.size();
		this.style = style;
	}

	public final View createView() {
		// Every branch below assigns ret, so the built widget is what gets returned.
		ViewGroup ret = null;
		HeightAtMostRecyclerView recyclerView; // 布局的基础View
		if ("column_style_board_coast".equals(style)) {

			recyclerView = new HeightAtMostRecyclerView(context);
			ret = recyclerView;
			// Horizontal scroll Layout: 横向滚动Layout
			SyLayoutManager layoutManager_coast = new SyLayoutManager(context);
			layoutManager_coast.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager_coast);
			recyclerView.addItemDecoration(new SpacingDecoration());

			ColumnQuickAdapter adapter = new ColumnQuickAdapter(context,recommends);
			recyclerView.setAdapter(adapter);
			adapter.setOnColumnClickListener(new BoardClickCallback(this));

			// OnScrollListener: detect the Scrolling state & data back
			recyclerView.addOnScrollListener(new BoardScrollListener(this, layoutManager_coast));
			// restore the saved scroll position
			layoutManager_coast.scrollToPositionWithOffset(LannoRixApplication.activityCount, LannoRixApplication.launchCount);

		} else if ("fm_radio".equals(style)) {

			HeightAtMostGridView column_podcast_gridview = new HeightAtMostGridView(context);
			ret = column_podcast_gridview;
			// 行列数
			if (!TextUtils.isEmpty("" + column.getColumn())) {
				// A column value of 1 to 3 gives a 3-column grid and 4 or more gives 4; 0 or a
				// negative value leaves the grid's default count.
				if (column.getColumn() > 0 && column.getColumn() <= 3) {
					column_podcast_gridview.setNumColumns(3);
				} else if (column.getColumn() >= 4) {
					column_podcast_gridview.setNumColumns(4);
				}
			}

			PodcastColumnAdapter adapter = new PodcastColumnAdapter(context,recommends);
			// The podcast adapter receives the column object itself, not only the recommendations.
			adapter.setColumn(column);
			// Row spacing of 20 dp is added only when there are more than four items.
			if (recommends.size() > 4) {
				column_podcast_gridview.setVerticalSpacing(MiscUtil.dpToPx(20.0F));
			}

			column_podcast_gridview.setAdapter(adapter);
			column_podcast_gridview.setHorizontalSpacing(MiscUtil.dpToPx(15.0F));
			column_podcast_gridview.setOnItemClickListener(new RadioItemClickListener(this));
		} else if ("fm_slides".equals(style)) {

			recyclerView = new HeightAtMostRecyclerView(context);
			ret = recyclerView;
			SyLayoutManager layoutManager_coast = new SyLayoutManager(context);
			layoutManager_coast.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(layoutManager_coast);
			recyclerView.addItemDecoration(new SpacingDecoration());

			RecommendGridAdapter adapter = new RecommendGridAdapter(context,recommends, column);
			recyclerView.setAdapter(adapter);

			adapter.setOnItemClickListener(new SlidesClickCallback(this));

			// OnScrollListener: detect the Scrolling state & data back
			recyclerView.addOnScrollListener(new SlidesScrollListener(this,layoutManager_coast));
			// Uses the same static fields as the board row, so a position saved in one row carries
			// over to the other.
			layoutManager_coast.scrollToPositionWithOffset(LannoRixApplication.activityCount, LannoRixApplication.launchCount);

		} else { // 默认的

			recyclerView = new HeightAtMostRecyclerView(context);
			ret = recyclerView;

            //scroll vertical as default
			SyLayoutManager layoutManager_default = new SyLayoutManager(context);
			layoutManager_default.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(layoutManager_default);
			recyclerView.addItemDecoration(new SpacingDecoration());

			// RankAdapter rows report taps through DiscoveryClickCallback, which indexes
			// recommends by the reported position.
			RankAdapter adapter = new RankAdapter(context,recommends);
			recyclerView.setAdapter(adapter);
			adapter.setListener(new DiscoveryClickCallback(this));

			// OnScrollListener: detect the Scrolling state & data back
			recyclerView.addOnScrollListener(new DefaultScrollListener(this,layoutManager_default));
			// Restores from the shared static fields, which may have been written by a horizontal
			// row's listener.
			layoutManager_default.scrollToPositionWithOffset(LannoRixApplication.activityCount, LannoRixApplication.launchCount);
		}
		return ret;
	}
}
