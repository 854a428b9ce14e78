/*
 * Shows a drop-down PopupWindow with a grid of tags and a close icon. Picking a tag dismisses the
 * popup and switches the given LannorixViewPaper to the page at that tag's grid position. The
 * constructor inflates the content once, wires the close icon to TagPopupCloseListener, which
 * reads this popup's popup field, and fills the TagAdapter. selectTag highlights one tag, and
 * showAt anchors the popup below a view.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.LannorixViewPaper;
import com.solvoza.jiangtan.common.widget.SingleLineMultiLineView;

import java.util.ArrayList;
import java.util.List;

//弹出TAG选择页面。
public final class PodcastTagPopup {
	private Context context;
	TagAdapter tagAdapter;
	GridView gridView;
	ImageView closeButton;
	PopupWindow popup;

	LannorixViewPaper viewPager;
	
	public PodcastTagPopup(Context context,List<SingleLineMultiLineView.TagItem> tags, LannorixViewPaper view) {
		this.context = context;
		this.viewPager = view;
		tagAdapter = new TagAdapter();

		View v = View.inflate(this.context, R.layout.layout_podcast_tag_view,null);
		// An alpha of 250 out of 255 makes the background almost opaque.
		v.getBackground().setAlpha(250);
		popup = new PopupWindow(v,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,false);
		popup.setContentView(v);
		// A background drawable together with the outside-touchable and focusable settings lets
		// the popup close on an outside touch or the back key.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		gridView = (GridView) v.findViewById(R.id.gridView_Tags);
		closeButton = (ImageView) v.findViewById(R.id.image_view_close);
		closeButton.setOnClickListener(new TagPopupCloseListener(this));
		gridView.setAdapter(tagAdapter);
		
		// The caller's list is stored as is, not copied.
		tagAdapter.setTags(tags);
	}

	public void showAt(View v) {
		popup.showAsDropDown(v);
	}

	/**
	 * The index is a grid position. Until this is called, selectedIndex is 0, so the first tag is
	 * highlighted.
	 */
	public void selectTag(int index) {
		tagAdapter.setSelectedIndex(index);
		tagAdapter.notifyDataSetChanged();
	}

	final class TagAdapter extends BaseAdapter {

		private int selectedIndex;

		private List<SingleLineMultiLineView.TagItem> tags = new ArrayList<SingleLineMultiLineView.TagItem>();

		public void setTags(List<SingleLineMultiLineView.TagItem> tags) {
			this.tags = tags;
		}

		@Override
		public int getCount() {
			return this.tags.size();
		}

		@Override
		public Object getItem(int position) {
			return this.tagAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setSelectedIndex(int index) {
			this.selectedIndex = index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				row = LayoutInflater.from(context).inflate(R.layout.grid_item_tag, parent, false);
				// Caches the TextView under the key R.id.text, so recycled rows skip the lookup.
				row.setTag(R.id.text, row.findViewById(R.id.text));
			}
			TextView label = (TextView) row.getTag(R.id.text);
			label.setText(this.tagAt(position).getText());
			// The position is stored on the label so the click listener can read which page to
			// open.
			label.setTag(position);

			// The selected tag gets the selector background and white text; other tags get a
			// transparent background and black text, which also resets recycled rows.
			if (position == this.selectedIndex) {
				label.setBackgroundResource(R.drawable.blank_bg_selector);
				label.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				label.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				label.setTextColor(context.getResources().getColor(R.color.black));
			}
			// 点击TAG后关闭弹窗并切换到对应页面
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					// The tag position is used as the page index, so tags and pages must share one
					// order.
					int tag = (Integer) v.getTag();
					viewPager.switchToPage(tag);
				}
			});
			return row;
		}

		private SingleLineMultiLineView.TagItem tagAt(int position) {
			return tags.get(position);
		}
	}
}
