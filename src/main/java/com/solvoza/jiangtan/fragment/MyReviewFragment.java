/*
 * Shows a list of ten rows, each filled with the same fixed title, time and content text, drawn in
 * colored spans.
 */
package com.solvoza.jiangtan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public class MyReviewFragment extends Fragment {
	private TextView titleView;
	private TextView timeView;
	private TextView contentView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the layout's root element are not
		// applied.
		View view = inflater.inflate(R.layout.my_review_fragment, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		listview.setAdapter(new ReviewAdapter());
		return view;
	}
	
	private final class ReviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is fixed at ten and depends on no data.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			// No item objects back the rows; getItem and getItemId return null and 0 for every
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call and convertView is not reused; the three
			// text view fields end up holding the views of whichever row was built last.
			View view = View.inflate(getActivity(), R.layout.item_my_message1, null);
			titleView = (TextView) view.findViewById(R.id.tv1);
			timeView = (TextView) view.findViewById(R.id.tv3);
			contentView = (TextView) view.findViewById(R.id.des);
			SpannableStringBuilder tinysB = new SpannableStringBuilder("超级大吐司");
			SpannableStringBuilder weiboB = new SpannableStringBuilder("回复我的: 我也很喜欢他们的节目!");
			// Each span runs from 0 to the full length of its string, and appending one builder to
			// another keeps the appended spans, so each part keeps its own color.
			tinysB.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9965")), 0, "超级大吐司".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			weiboB.setSpan(new ForegroundColorSpan(Color.parseColor("#000039")), 0, "回复我的: 我也很喜欢他们的节目!".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			titleView.setText(tinysB.append(weiboB));
			timeView.setText("4天前");
			SpannableStringBuilder commentB = new SpannableStringBuilder("@老虎跳跳:");
			SpannableStringBuilder contentB = new SpannableStringBuilder("防辐射服服丧失公司分公司的非官方大哥的非官方大哥发的鬼地方个电饭锅电饭锅电饭锅梵蒂冈梵蒂冈");
			commentB.setSpan(new ForegroundColorSpan(Color.parseColor("#000039")), 0, "@老虎跳跳:".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			contentB.setSpan(new ForegroundColorSpan(Color.parseColor("#afafaf")), 0, "防辐射服服丧失公司分公司的非官方大哥的非官方大哥发的鬼地方个电饭锅电饭锅电饭锅梵蒂冈梵蒂冈".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			contentView.setText(commentB.append(contentB));
			return view;
		}
	
	}
}
