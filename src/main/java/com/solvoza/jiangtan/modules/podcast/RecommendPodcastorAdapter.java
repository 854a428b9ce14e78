/*
 * Shows a list of recommended entries, each row with a title, a subtitle and a round avatar. The
 * adapter keeps its own copy of the list passed in, so later changes to the caller's list don't
 * reach the rows. getView reuses row views through a ViewHolder kept in the view's tag. Verified
 * entries show a verified icon and a second avatar view, and the plain avatar is hidden.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐列表的数据适配器
 */
public final class RecommendPodcastorAdapter extends BaseAdapter {
	/**
	 * Private copy filled in the constructor; nothing else in this class adds to it or removes
	 * from it.
	 */
	private List<HomeRecommend> recommends;
	/**
	 * One options instance is shared by every row's avatar load, with ic_default_head as the
	 * default image.
	 */
	private ImageLoader.DisplayOptions defaultImageOptions = new ImageLoader.DisplayOptions(
			R.drawable.ic_default_head, 48, 48);

	private Context context;

	public RecommendPodcastorAdapter(Context context, List<HomeRecommend> list) {
		this.context = context;
		// Copies the entries rather than keeping the caller's list. addAll throws
		// NullPointerException for a null list, so the list passed in must not be null.
		recommends = new ArrayList<HomeRecommend>();
		recommends.addAll(list);
	}

	@Override
	public final int getCount() {
		return recommends.size();
	}

	@Override
	public final Object getItem(int position) {
		return getRecommend(position);
	}

	/**
	 * 获取相应数据项
	 */
	public final HomeRecommend getRecommend(int position) {
		return recommends.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0; rows are identified by position through getRecommend.
		return 0;
	}

	static final class ViewHolder {
		TextView titleView;
		TextView subtitleView;
		ImageView verifiedIcon;
		RoundImageView2 avatarView;
		RoundImageView2 vipAvatarView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its child views looked up once, and the holder is stored in
		// the tag. A recycled row hands its holder back through getTag.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_home_page_recommend_podcastor, null);
			holder = new ViewHolder();
			holder.avatarView = (RoundImageView2) convertView
					.findViewById(R.id.iv_podcastor);
			holder.vipAvatarView = (RoundImageView2) convertView
					.findViewById(R.id.iv_podcastor_vip);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_subtitle);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.verifiedIcon = (ImageView) convertView
					.findViewById(R.id.is_v);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeRecommend r = getRecommend(position);
		holder.titleView.setText(r.getTitle());
		holder.subtitleView.setText(r.getSubTitle());
		// Only the value 1 counts as verified; any other value takes the plain-avatar branch. Both
		// branches set all three visibilities because a recycled row may still carry the other
		// state.
		if (r.getIs_v() == 1) {
			holder.verifiedIcon.setVisibility(View.VISIBLE);
			holder.vipAvatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setVisibility(View.GONE);
			ImageLoader.displayImage(r.getImageUrl(), holder.vipAvatarView,
					defaultImageOptions);
		} else {
			holder.verifiedIcon.setVisibility(View.GONE);
			holder.vipAvatarView.setVisibility(View.GONE);
			holder.avatarView.setVisibility(View.VISIBLE);

			ImageLoader.displayImage(r.getImageUrl(), holder.avatarView,
					defaultImageOptions);
		}
		return convertView;
	}
}
