/*
 * Runs a four-page welcome guide in a ViewPager built from prebuilt page views, with four
 * indicator images and a fade-in on each selected page's artwork. Every exit calls
 * markWelcomeShown, which stores a true flag under a fixed key in the "welcom" preferences: the
 * skip buttons, the start button, back, onStop and onDestroy. The start button on the last page
 * also opens PublishDurationActivity with from_new_welcom set before finishing.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义引导页
 * 
 */
@SuppressWarnings("deprecation")
public class NewVersionWelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;

	/**
	 * Holds the four inflated pages in display order; the adapter, the indicators and the
	 * start-button lookup all index into it.
	 */
	private List<View> pageViews;
	private ImageView[] bitIndicators;

	/**
	 * Artwork of each page, indexed like pageViews; onPageSelected animates the one for the
	 * selected page.
	 */
	private ImageView[] elementViews;
	/**
	 * One shared animation from alpha 0.01 to 1 over 1000 ms, restarted on whichever page's
	 * artwork is selected.
	 */
	AlphaAnimation fadeAnimation;
	private Button startButton;

	/**
	 * Indicator view ids in page order; initIndicators and onPageSelected both depend on it
	 * matching the four pages.
	 */
	private int[] bitIds = new int[] { R.id.iv_bit1, R.id.iv_bit2,
			R.id.iv_bit3, R.id.iv_bit4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 这里要先设置才有效果的
		setContentView(R.layout.activity_newversion_welcome);
		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		elementViews = new ImageView[4];
		View view1 = inflater.inflate(R.layout.guide_one, null);
		view1.findViewById(R.id.guide_1_skip).setOnClickListener(this);
		elementViews[0] = (ImageView) view1.findViewById(R.id.guide1_elements);
		pageViews.add(view1);
		View view2 = inflater.inflate(R.layout.guide_two, null);
		view2.findViewById(R.id.guide_2_skip).setOnClickListener(this);
		elementViews[1] = (ImageView) view2.findViewById(R.id.guide2_elements);
		pageViews.add(view2);
		View view3 = inflater.inflate(R.layout.guide_three, null);
		view3.findViewById(R.id.guide_3_skip).setOnClickListener(this);
		elementViews[2] = (ImageView) view3.findViewById(R.id.guide3_elements);
		pageViews.add(view3);
		View view4 = inflater.inflate(R.layout.guide_four, null);
		elementViews[3] = (ImageView) view4.findViewById(R.id.guide4_elements);
		view4.findViewById(R.id.guide_4_skip).setOnClickListener(this);
		pageViews.add(view4);
		pagerAdapter = new ViewPagerAdapter(pageViews, this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		fadeAnimation = new AlphaAnimation(0.01f, 1f);
		fadeAnimation.setDuration(1000);

		initIndicators();
		// The start button lives on the fourth page, so it is looked up in that inflated view
		// rather than in the activity layout.
		startButton = (Button) pageViews.get(3).findViewById(R.id.btn_start);
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				markWelcomeShown();
				Intent intent = new Intent(NewVersionWelcomeActivity.this, PublishDurationActivity.class);
				intent.putExtra("from_new_welcom", true);
				startActivity(intent);
				// finish removes the guide, so going back from the next screen does not return to
				// it.
				finish();
			}
		});
	}
	
	private static void markWelcomeShown() {
		// commit writes the flag synchronously; calls from several exits just rewrite the same
		// true value.
		AppSettings.getPrefs("welcom").putBoolean("3.0.0_new_version_welcome", true).commit();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		markWelcomeShown();
	}
	@Override
	protected void onStop() {
		super.onStop();
		markWelcomeShown();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		markWelcomeShown();
	}

	private void initIndicators() {
		// Indicators are sized by page count and taken from the activity layout by bitIds, so
		// bitIds needs at least as many ids as there are pages.
		bitIndicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			bitIndicators[i] = (ImageView) findViewById(bitIds[i]);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The selected index gets the orange indicator and restarts the fade on its artwork, and
		// every other indicator turns dark gray; with page 2 selected, indicator 2 is orange and
		// 0, 1 and 3 are gray.
		for (int i = 0; i < bitIds.length; i++) {
			if (position == i) {
				bitIndicators[i].setImageResource(R.color.brightOrange);
				elementViews[i].startAnimation(fadeAnimation);
			} else {
				bitIndicators[i].setImageResource(R.color.dark_gray);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/*
	 * 自定义的适配器
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> pageViews;
		private Context context;

		@SuppressWarnings("unused")
		public ViewPagerAdapter(List<View> pageViews, Context context) {
			super();
			this.pageViews = pageViews;
			this.context = context;
		}

		/**
		 * destroyItem detaches and instantiateItem attaches the prebuilt view at position, and the
		 * view itself is returned as the page key, which is why isViewFromObject compares by
		 * identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));

			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/*
	 * 跳过的点击监听器
	 */
	@Override
	public void onClick(View v) {
		// Any of the four skip buttons ends the guide without opening another screen.
		markWelcomeShown();
		finish();
	}

}
