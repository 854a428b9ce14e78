/*
 * Pager adapter that inflates one page per recommendation and loads its image with the stored
 * display options. Pages are created on demand and removed from the container when destroyed; no
 * state is saved.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.R;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    private List<HomeRecommend> recommends;
    private Context context;
    ImageLoader.DisplayOptions options;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	// Wraps the pager position into the list, so with 5 items position 7 maps to item 2; with
    	// an empty list it becomes 0 and the page is added without an image.
    	position = recommends.size() > 0 ? position % recommends.size() : 0;
    	View v = LayoutInflater.from(context).inflate(R.layout.homepage_vp_item, null);
        ImageView im = (ImageView) v.findViewById(R.id.iv);
        HomeRecommend recommend = recommends.size() > position ? recommends.get(position) : null;
        if (recommend!=null){
          ImageLoader.displayImage((recommend.getImageUrl()), (im), options);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /*由官方源码可知，这方法是必须覆写的*/
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object returned is its own root view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return recommends == null? 0: recommends.size();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across configuration changes.
        return null;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the superclass.
        if (observer != null) super.unregisterDataSetObserver(observer);
    }
}
