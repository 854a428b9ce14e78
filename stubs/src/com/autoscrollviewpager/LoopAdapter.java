/*
 * Stand-in for the looping pager adapter of an auto-scroll view pager library
 * (com.autoscrollviewpager, origin not served under this name). It pages endlessly over its items:
 * a(position) answers the item shown at a pager position (position modulo the item count), and
 * instantiateItem supplies each page as an ImageView added to the pager.
 */
package com.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopAdapter<T> extends PagerAdapter {

    private final List<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected T a(int position) {
        return items.isEmpty() ? null : items.get(position % items.size());
    }
}
