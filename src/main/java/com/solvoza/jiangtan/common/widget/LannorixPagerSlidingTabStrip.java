/*
 * `setViewPager` checks that the pager has an adapter, registers the inner page listener, and
 * builds one wrapper LinearLayout per page inside the horizontal container. `onPageScrolled`
 * follows the swipe by scrolling the strip, `onPageScrollStateChanged` snaps it to the current
 * item when idle, and `onPageSelected` records the position and restyles the tabs.
 * `repopulateTabs` rebuilds the tabs with a given position highlighted. `currentPosition` is
 * shared between the listener, the styling pass and saved state.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.Locale;

/**
 * Horizontally scrolling tab row bound to a LannorixViewPaper. It builds one tab per adapter page,
 * using the page title, or an icon when the adapter implements IconProvider. The selected tab is
 * marked by its text color and background, and the strip scrolls to keep it in view.
 */
public class LannorixPagerSlidingTabStrip
extends HorizontalScrollView {
    private static final int[] textAttrs = new int[]{android.R.attr.textSize, android.R.attr.textColor};
    /**
     * Registered on the pager in `setViewPager`; the byte argument only selects a constructor.
     */
    private final PageChangeListener pageListener = new PageChangeListener((byte) 0);
    private Paint fillPaint;
    private Locale locale;
    private Paint strokePaint;
    private LinearLayout.LayoutParams wrapTabParams;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set by `setViewPager`, which must run before `repopulateTabs` or `setCurrentPage` because
     * both dereference it.
     */
    LannorixViewPaper viewPager;
    int pendingPage;
    LinearLayout tabsContainer;
    int tabCount;
    int currentPosition = 0;
    private float positionOffset = 0.0f;
    private int textColor = -10066330;
    private int indicatorColor = 436207616;
    private int underlineColor = 436207616;
    private boolean tabsExpand = false;
    private boolean allCaps = true;
    private LinearLayout.LayoutParams expandTabParams;
    /**
     * Given in dp and converted to pixels in the constructor. It is subtracted from a tab's left
     * edge so the followed tab stops this far from the strip's left side; at density 2 it becomes
     * 104 px.
     */
    int scrollOffset = 52;
    private int indicatorHeight = 3;
    private int underlineHeight = 0;
    private int dividerHeight = 0;
    private int tabPaddingHorizontal = 0;
    private int tabPaddingVertical = 0;
    private int strokeWidth = 0;
    private int unselectedTextColor = -1;
    private int selectedColor = -65536;
    private int tabTextSize = 12;
    private Typeface typeface = null;
    private int typefaceStyle = 1;
    int lastScrollX = 0;
    private int tabBackgroundResId = R.drawable.background_tab;

    public LannorixPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public LannorixPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LannorixPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to the strip's width, which the weighted expand
        // params need when the tabs are narrower than the strip.
        this.setFillViewport(true);
        this.setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(this.tabsContainer);
        // The dp and sp defaults are converted to pixels first, so the fallbacks passed to
        // `getDimensionPixelSize` below are already in pixels.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        this.scrollOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.scrollOffset, dm);
        this.indicatorHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.indicatorHeight, dm);
        this.underlineHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.underlineHeight, dm);
        this.dividerHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.dividerHeight, dm);
        this.tabPaddingHorizontal = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.tabPaddingHorizontal, dm);
        this.tabPaddingVertical = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.tabPaddingVertical, dm);
        this.strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)this.strokeWidth, dm);
        this.tabTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)this.tabTextSize, dm);
        // Attributes are read by index, so each number must match its position in the
        // PagerSlidingTabStrip styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.textColor = ta.getColor(0, this.textColor);
        this.indicatorColor = ta.getColor(1, this.indicatorColor);
        this.underlineColor = ta.getColor(2, this.underlineColor);
        this.indicatorHeight = ta.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = ta.getDimensionPixelSize(4, this.underlineHeight);
        this.dividerHeight = ta.getDimensionPixelSize(5, this.dividerHeight);
        this.tabPaddingHorizontal = ta.getDimensionPixelSize(6, this.tabPaddingHorizontal);
        this.tabPaddingVertical = ta.getDimensionPixelSize(7, this.tabPaddingVertical);
        this.tabBackgroundResId = ta.getResourceId(9, this.tabBackgroundResId);
        this.tabsExpand = ta.getBoolean(10, this.tabsExpand);
        this.scrollOffset = ta.getDimensionPixelSize(8, this.scrollOffset);
        this.allCaps = ta.getBoolean(11, this.allCaps);
        this.unselectedTextColor = ta.getColor(12, this.unselectedTextColor);
        this.selectedColor = ta.getColor(13, this.unselectedTextColor);
        this.tabTextSize = ta.getDimensionPixelSize(14, this.tabTextSize);
        ta.recycle();
        // The value that reaches the tabs is 14, which the styling passes apply as sp.
        this.tabTextSize = 14;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth((float)this.strokeWidth);
        this.wrapTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.expandTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // The locale is used only to uppercase titles on platforms without `setAllCaps`.
        if (this.locale == null) {
            this.locale = this.getResources().getConfiguration().locale;
        }
    }

    public final void setViewPager(LannorixViewPaper pager) {
        this.viewPager = pager;
        // The pager field is assigned before this check, so a pager without an adapter is still
        // stored when the exception is thrown.
        if (this.viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(this.pageListener);
        this.populateTabs();
    }

    /**
     * The tabs are rebuilt from scratch, so stale views from an earlier adapter never remain.
     */
    private void populateTabs() {
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; ++i) {
            // An IconProvider adapter gives no position to `getIconResId`, so every tab gets the
            // same icon.
            if (this.viewPager.getAdapter() instanceof IconProvider) {
                int icon = ((IconProvider)this.viewPager.getAdapter()).getIconResId();
                this.addIconTab(i, icon);
                continue;
            }
            String title = this.viewPager.getAdapter().getPageTitle(i).toString();
            this.addTextTab(i, title);
        }
        this.updateTabStyles();
        // A new layout listener is added on each call.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    private void addTextTab(int position, String title) {
        TextView tab = new TextView(this.getContext());
        tab.setText((CharSequence)title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        this.addTabView(position, tab);
    }

    private void addIconTab(int position, int resId) {
        ImageButton tab = new ImageButton(this.getContext());
        tab.setImageResource(resId);
        this.addTabView(position, tab);
    }

    /**
     * The click listener is bound to the page index when the tab is created.
     */
    private void addTabView(int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener2(this, position));
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(tabView);
        // Outer padding: the first tab has no left padding and the last has no right padding, so
        // the row sits flush with the strip edges. A single tab takes the first branch and keeps
        // its right padding.
        if (position == 0) {
            linearLayout.setPadding(0, this.tabPaddingVertical, this.tabPaddingHorizontal, this.tabPaddingVertical);
        } else if (position == this.tabCount - 1) {
            linearLayout.setPadding(this.tabPaddingHorizontal, this.tabPaddingVertical, 0, this.tabPaddingVertical);
        } else {
            linearLayout.setPadding(this.tabPaddingHorizontal, this.tabPaddingVertical, this.tabPaddingHorizontal, this.tabPaddingVertical);
        }
        tabView.setPadding(DisplayUtil.dpToPx(this.getContext(), 10.0f), DisplayUtil.dpToPx(this.getContext(), 4.0f), DisplayUtil.dpToPx(this.getContext(), 10.0f), DisplayUtil.dpToPx(this.getContext(), 4.0f));
        // In expand mode every wrapper gets width 0 and weight 1, so the tabs split the width
        // equally; otherwise each wraps its content.
        this.tabsContainer.addView((View)linearLayout, position, this.tabsExpand ? this.expandTabParams : this.wrapTabParams);
    }

    /**
     * Walks every tab, giving each wrapper the tab background and each text tab the selected or
     * unselected look based on `currentPosition`.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabCount; ++i) {
            View v = this.tabsContainer.getChildAt(i);
            v.setBackgroundResource(this.tabBackgroundResId);
            // Icon tabs get only the wrapper background and keep their own look.
            if (!(v instanceof LinearLayout) || !(((LinearLayout)v).getChildAt(0) instanceof TextView)) continue;
            TextView tab = (TextView)((LinearLayout)v).getChildAt(0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.tabTextSize);
            if (i != this.currentPosition) {
                tab.setTextColor(this.unselectedTextColor);
                tab.setBackgroundColor(Color.TRANSPARENT);
                // The fade-in restarts on every text tab each time styles are applied.
                tab.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.activity_fade_in));
            } else {
                tab.setTextColor(Color.WHITE);
                tab.setBackgroundResource(R.drawable.bg_pressed_player_button_retangle);
                tab.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.activity_fade_in));
            }
            if (this.allCaps) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    tab.setAllCaps(true);
                } else {
                    // Before API 14 the displayed text itself is replaced with its uppercase form
                    // in the strip's locale.
                    tab.setText((CharSequence)tab.getText().toString().toUpperCase(this.locale));
                }
            }
        }
    }

    /**
     * Same rebuild and styling as `populateTabs` plus `updateTabStyles`, except that `curPos` is
     * highlighted and stored in `pendingPage`, while `currentPosition` is left unchanged.
     */
    public final void repopulateTabs(int curPos) {
        this.pendingPage = curPos;
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; ++i) {
            if (this.viewPager.getAdapter() instanceof IconProvider) {
                int icon = ((IconProvider)this.viewPager.getAdapter()).getIconResId();
                this.addIconTab(i, icon);
                continue;
            }
            String title = this.viewPager.getAdapter().getPageTitle(i).toString();
            this.addTextTab(i, title);
        }
        for (int i = 0; i < this.tabCount; ++i) {
            View v = this.tabsContainer.getChildAt(i);
            v.setBackgroundResource(this.tabBackgroundResId);
            if (!(v instanceof LinearLayout) || !(((LinearLayout)v).getChildAt(0) instanceof TextView)) continue;
            TextView tab = (TextView)((LinearLayout)v).getChildAt(0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)this.tabTextSize);
            if (i != curPos) {
                tab.setTextColor(this.unselectedTextColor);
                tab.setBackgroundColor(Color.TRANSPARENT);
                tab.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.activity_fade_in));
            } else {
                tab.setTextColor(Color.WHITE);
                tab.setBackgroundResource(R.drawable.bg_pressed_player_button_retangle);
                tab.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.activity_fade_in));
            }
            if (this.allCaps) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    tab.setAllCaps(true);
                } else {
                    tab.setText((CharSequence)tab.getText().toString().toUpperCase(this.locale));
                }
            }
        }
        this.getViewTreeObserver().addOnGlobalLayoutListener(new TabRepopulateListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the superclass draws, so the selection shows only through the tab styles.
        super.onDraw(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The parcel is assumed to be this class's SavedState. The restored position is used the
        // next time styles are applied.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.position;
        this.requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = this.currentPosition;
        return savedState;
    }

    /**
     * Tab styles change only when the page listener's `onPageSelected` runs.
     */
    public final void setCurrentPage(int position) {
        this.viewPager.setCurrentItem(position);
    }

    /**
     * Has no position parameter, so one icon serves every tab.
     */
    public static interface IconProvider {
        public int getIconResId();
    }

    static class SavedState
    extends View.BaseSavedState {
        /**
         * The position is read after the super state, the same order in which `writeToParcel`
         * writes it.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new PagerTabSavedStateCreator();
        int position;

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
        }

        SavedState(Parcel parcel, byte b) {
            this(parcel);
        }

        public SavedState(Parcelable supers) {
            super(supers);
        }
    }

    private final class PageChangeListener
    implements LannorixViewPaper.OnPageChangeListener {
        private PageChangeListener() {
        }

        PageChangeListener(byte b) {
            this();
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LannorixPagerSlidingTabStrip.this.currentPosition = position;
            LannorixPagerSlidingTabStrip.this.positionOffset = positionOffset;
            if(tabsContainer.getChildCount() == 0) return;
            // The fraction of the swipe is scaled by the current tab's width; for example, a 200
            // px tab at 0.25 gives 50.
            int offset = (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset);
            // keep the current tab in view
            if (tabCount != 0) {
                int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
                // For example, a tab left of 400 plus 50 minus a 104 px `scrollOffset` scrolls to
                // 346. The first tab at rest is not offset, so the strip returns to 0.
                if (position > 0 || offset > 0) 
                    newScrollX -= scrollOffset;
                // The last value is cached so that scroll events for the same position do not
                // cause repeated scrolling.
                if (newScrollX != lastScrollX) {
                    lastScrollX = newScrollX;
                    scrollTo(newScrollX, 0);
                }
            }
            LannorixPagerSlidingTabStrip.this.invalidate();
            if (LannorixPagerSlidingTabStrip.this.pageChangeListener != null) {
                LannorixPagerSlidingTabStrip.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // When idle, the strip snaps to the current item's tab so the offset left by
            // fractional scroll events is cleared.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                int position = LannorixPagerSlidingTabStrip.this.viewPager.getCurrentItem();
                if (tabCount != 0) {
                    // The snap uses the tab's left edge with no swipe fraction, again not offset
                    // for the first tab.
                    int offset = tabsContainer.getChildAt(position).getLeft();
                    if (position > 0) 
                        offset -= scrollOffset;
                    if (offset != lastScrollX) {
                        lastScrollX = offset;
                        scrollTo(offset, 0);
                    }
                }
            }
            if (LannorixPagerSlidingTabStrip.this.pageChangeListener != null) {
                LannorixPagerSlidingTabStrip.this.pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            // The external listener is notified before the tabs are restyled for the new position.
            if (LannorixPagerSlidingTabStrip.this.pageChangeListener != null) {
                LannorixPagerSlidingTabStrip.this.pageChangeListener.onPageSelected(position);
            }
            LannorixPagerSlidingTabStrip.this.currentPosition = position;
            LannorixPagerSlidingTabStrip.this.updateTabStyles();
        }
    }

}
