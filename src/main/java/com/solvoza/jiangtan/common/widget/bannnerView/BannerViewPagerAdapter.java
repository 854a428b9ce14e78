/*
 * Fills a looping banner pager with pages inflated from homepage_vp_item, each holding one image.
 * The constructor fixes every image's size from the screen: width is screen width less 60 dp,
 * height is the layerHeight argument. instantiateItem lets LoopAdapter create and attach the page,
 * then loads the image of the matching HomeRecommend and applies that size.
 */
package com.solvoza.jiangtan.common.widget.bannnerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.lib.util.MiscUtil;

import java.util.List;

public class BannerViewPagerAdapter extends LoopAdapter<HomeRecommend>{
	 private Context context;
		private List<HomeRecommend> items2;
		private int screenWidth;
		private int screenHeight;
		private float itemWidth;
		private float itemHeight;
		/**
		 * Shared by every page, so each image load uses the same options.
		 */
		ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_16_to_9,
				ImageOptions.iconSize, 0);
	public BannerViewPagerAdapter(Context context,List<HomeRecommend> items2,int layerHeight) {
		super(context);
	    this.context = context;
	    this.items2=items2;
	    screenWidth=this.context.getResources().getDisplayMetrics().widthPixels;
	    screenHeight=this.context.getResources().getDisplayMetrics().heightPixels;
	    // For a 1080-pixel-wide screen where 60 dp converts to 180 pixels, each image is 900
	    // pixels wide.
	    itemWidth=screenWidth-MiscUtil.dpToPx(60.0F);
	    itemHeight=layerHeight;
	}

	@Override
	protected final View createItemView() {
		return LayoutInflater.from(context).inflate(R.layout.homepage_vp_item, null);
	}
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View va = (View) super.instantiateItem(container, position);
        if (va != null) {
        	ImageView iv = (ImageView) va.findViewById(R.id.iv);
            HomeRecommend item = getItem(position);
            // getItem returns null when setItems left the list empty; the image load is then
            // skipped, but the size below is still applied.
            if (item != null)
				ImageLoader.displayImage(item.getImageUrl() , iv, imageOptions);
            iv.setLayoutParams(new LinearLayout.LayoutParams(Float.valueOf(itemWidth).intValue(), Float.valueOf(itemHeight).intValue()));
         
        }
        return va;
    }

}
