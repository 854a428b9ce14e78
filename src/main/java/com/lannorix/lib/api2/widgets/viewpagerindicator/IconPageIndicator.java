/*
 * Shows page icons in a horizontally scrolling strip and keeps the one matching the selected page
 * marked selected. Icons live in an IconTabContainer added as the only child; on selection each
 * child's selected flag is set and a ScrollToTabRunnable for the chosen child is posted, replacing
 * any pending one. The pending runnable is re-posted when the view is attached and removed when it
 * is detached, and all three page callbacks are forwarded to pageChangeListener when one is set.
 */
package com.lannorix.lib.api2.widgets.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.lannorix.lib.api2.R;

public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {
	
	private final IconTabContainer tabContainer;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int selectedPosition;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        // Sized WRAP_CONTENT wide and MATCH_PARENT high, centered, so the strip scrolls when the
        // icons are wider than the view.
        tabContainer = new IconTabContainer(context, R.attr.vpiIconPageIndicatorStyle);
        addView(tabContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }
    
    /**
     * Holds the last posted scroll so it can be cancelled or re-posted.
     */
    Runnable pendingRunnable;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts a scroll that was cancelled when the view was detached.
        if (pendingRunnable != null) {
            post(pendingRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
        }
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }	
	}

	@Override
	public void onPageSelected(int position) {
		if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedPosition = position;
        viewPager.setCurrentItem(position);

        // Each child's selected flag is set, so only the child at position stays selected.
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            boolean isSelected = (i == position);
            child.setSelected(isSelected);
            if (isSelected) {
                final View selectedChild = tabContainer.getChildAt(position);
                if (pendingRunnable != null) {
                    removeCallbacks(pendingRunnable);
                }
                // Cancels any earlier scroll before posting, so only the latest selection scrolls
                // the strip.
                pendingRunnable = new ScrollToTabRunnable(this, selectedChild);
                post(pendingRunnable);
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
	}

}
