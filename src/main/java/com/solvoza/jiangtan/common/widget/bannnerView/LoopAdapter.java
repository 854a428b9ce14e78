/*
 * Base pager adapter for endless looping: it reports Integer.MAX_VALUE pages and folds any page
 * position onto a private list of real items modulo the list size. Subclasses supply a fresh page
 * view from createItemView and bind data through getItem; setItems replaces the list.
 */
package com.solvoza.jiangtan.common.widget.bannnerView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 循环adapter，实现无限循环。<br>
 *
  */
public abstract class LoopAdapter<T> extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
	
	public LoopAdapter(Context context) {
		this.context = context;
    }
	private final List<T> items = new ArrayList<T>();
    private final Context context;

    /**
     * Copies the input's elements into the internal list, so later changes to the caller's
     * collection are not seen; null or empty input leaves the list empty. Returns this for
     * chaining.
     */
    public final LoopAdapter<T> setItems(Collection<T> inputItems) {
        items.clear();
        if (inputItems != null && !inputItems.isEmpty()) {
            items.addAll(inputItems);
        }
        return this;
    }
    
    
    public final int getRealCount() {
        return items.size();
    }
    
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = createItemView();
        if (v != null) {
            // A view that already has a parent is detached first, because adding it to the
            // container would otherwise throw.
            if (v.getParent() != null) {
                ViewGroup parent = (ViewGroup) v.getParent();
                parent.removeView(v);
            }
            container.addView(v);
        }
        return v;
    }

    protected abstract View createItemView();
    
    protected final T getItem(int _position) {
        return items != null && !items.isEmpty() ? items.get(toRealPosition(_position)) : null;
    }
    
    /**
     * With 3 items, position 7 maps to index 1.
     */
    public final int toRealPosition(int position) {
        return position % items.size();
    }
   
}
