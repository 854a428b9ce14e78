/*
 * Pager adapter over a fixed list of prepared views and titles. Each page wraps the view for its
 * position in a new FrameLayout that is added to the container, and destroyItem removes that
 * wrapper. The page count comes from the titles, so the views list needs at least as many entries
 * as there are titles.
 */
package com.solvoza.jiangtan.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<CharSequence> titles = new ArrayList<>();
    private List<View> views = new ArrayList<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout layout = new FrameLayout(container.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.removeAllViews();
        View view = views.get(position);
        if (view != null) {
            // A view can have only one parent. When a page is recreated, its view is still inside
            // the old wrapper, so that parent is emptied first; adding the view again would
            // otherwise throw IllegalStateException.
            if (view.getParent() != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }
        layout.addView(views.get(position));
        container.addView(layout, lp);
        return layout;
    }

    public ViewPagerAdapter(List<CharSequence> pagerTitles, List<View> _views) {
        // Both lists are copied into this adapter's own lists; null or empty inputs leave them
        // empty, and an empty titles list means the pager shows no pages.
        if (pagerTitles != null && pagerTitles.size() > 0) {
            this.titles.addAll(pagerTitles);
        }
        if (_views != null && _views.size() > 0) {
            this.views.addAll(_views);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the titles yield an empty title.
        if (position < titles.size()) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /*由官方源码可知，这方法是必须覆写的*/
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the wrapper layout, which is also the view added to the container.
        return view == object;
    }
}
