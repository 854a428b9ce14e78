/*
 * Builds a horizontally scrolling row of TextView tabs from a ViewPager adapter's page titles and
 * draws an indicator, a full-width underline and dividers beneath them. setViewPager must be
 * called with a pager that already has an adapter; it installs the inner PageListener and calls
 * notifyDataSetChanged, which rebuilds the tabs and, after the next layout, syncs the selection to
 * the pager's current item. PageListener writes the scroll position and offset into shared fields
 * that onDraw reads to slide the indicator and that scrollToChild uses to keep the active tab in
 * view. The position is saved and restored through SavedState.
 */
package com.lannorix.lib.api2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.R;

/**
 * A row of text tabs, one per page of a ViewPager, with an indicator line under the selected tab
 * that follows the pager while it scrolls. Clicking a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Pager events update the strip's fields through this listener and are then forwarded to
     * pageChangeListener.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Optional outside listener; it gets every pager event after the strip has handled it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Children are added in page order, so child index equals page index; onDraw and scrollToChild
     * rely on that.
     */
    private LinearLayout tabsContainer;
    /**
     * notifyDataSetChanged and onPageScrollStateChanged dereference this, so they must not run
     * before setViewPager.
     */
    public ViewPager pager;

    /**
     * Page count at the last rebuild; 0 makes scrollToChild and onDraw return early.
     */
    protected int tabCount;
    /**
     * Left-hand page of the current scroll; together with currentPositionOffset (0 to 1) it places
     * the indicator between that tab and the next.
     */
    private int currentPosition = 0;
    /**
     * Page whose tab gets tabSelectedTextColor; it changes on selection, layout sync and restore,
     * not while dragging.
     */
    protected int selectedPosition = 0;
    private float currentPositionOffset = 0f;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = false;
    private boolean textAllCaps = true;

    /**
     * These sizes are dp (text size sp) and are converted to pixels in the constructor before the
     * XML attributes are read, so an attribute value, already in pixels, replaces the converted
     * default.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPaddingLeftRight = 24;
    private int tabPaddingTopBottom = 0;
    private int dividerWidth = 1;
    /**
     * 0 means no limit on the indicator width.
     */
    private int indicatorLineMaxWidth = 0;

    private int tabTextSize = 12;
    private int tabTextColor = 0xFF666666;
    private int tabSelectedTextColor = 0xFF666666;

    /**
     * Lets scrollToChild skip scrollTo when the target has not changed.
     */
    private int lastScrollX = 0;

    /**
     * 0 means tabs keep their own background.
     */
    private int tabBackgroundResId = 0;

    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Lets the container stretch to the strip's width when the tabs are narrower, which
        // expanded tabs need in order to fill the space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so this flag must be cleared for the indicator to
        // be drawn.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Example: at density 2 the 52 dp scroll offset becomes 104 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPaddingLeftRight);
        tabPaddingTopBottom = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingTopBottom, tabPaddingTopBottom);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        tabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabUnselectedTextColor, tabTextColor);
        tabSelectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabSelectedTextColor, tabSelectedTextColor);
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabTextSize, tabTextSize);
        indicatorLineMaxWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorLineMaxWidth, indicatorLineMaxWidth);
        // The TypedArray must be recycled once all attributes are read.
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 shares the strip's width equally among tabs when shouldExpand
        // is set.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * The pager must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The pager field is assigned before this check, so it stays set even when the exception
        // is thrown.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener already on the pager; an outside listener belongs in
        // pageChangeListener.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // Clearing first means each rebuild leaves exactly tabCount children.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();

        // Tab positions are unknown until layout, so the sync and scroll wait for the next global
        // layout; the listener removes itself so it runs once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                selectedPosition = currentPosition;
                updateTabStyles();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        tab.setPadding(tabPaddingLeftRight, tabPaddingTopBottom, tabPaddingLeftRight, tabPaddingTopBottom);
        // Every tab shares one of the two LayoutParams objects, chosen by shouldExpand at rebuild
        // time.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Re-applies background, size, colour and caps to each tab; it must run again whenever
     * selectedPosition changes so that only the selected tab carries the selected colour.
     */
    protected void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                // tabTextSize is already in pixels, so the unit must be PX; SP would scale it a
                // second time.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(i == selectedPosition ? tabSelectedTextColor : tabTextColor);
                tab.setAllCaps(textAllCaps);
            }
        }
    }

    /**
     * offset is the pixel distance past the tab's left edge. Example: position 2 with left 300,
     * offset 40 and scrollOffset 104 scrolls to 236; position 0 with offset 0 scrolls to 0,
     * keeping the first tab flush left.
     */
    protected void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // the indicator line under the current tab, moving toward the next one while scrolling
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Example: offset 0.25 with the current tab at 0..100 and the next at 100..220 gives a
            // line from 25 to 130.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // a maximum width keeps the line centred under the tab
        if (indicatorLineMaxWidth > 0 && lineRight - lineLeft > indicatorLineMaxWidth) {
            // Example: a line at 40..200 with a maximum of 60 becomes 90..150 around the centre
            // 120.
            float center = (lineLeft + lineRight) / 2f;
            lineLeft = center - indicatorLineMaxWidth / 2f;
            lineRight = center + indicatorLineMaxWidth / 2f;
        }

        rectPaint.setColor(indicatorColor);
        // The underline is drawn after this, so it covers the bottom of the indicator where they
        // overlap.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        rectPaint.setColor(underlineColor);
        // The underline spans the whole container, which can be wider than the visible area.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of every tab but the last, inset by dividerPadding at top
        // and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Skips the scroll when no tabs exist yet or the page is beyond the built tabs.
            if (tabCount > 0 && position < tabsContainer.getChildCount()) {
                // Scrolls by the same fraction of the tab's width as the pager has moved. Example:
                // offset 0.5 on a 200 px tab puts the target 100 px past its left edge.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw moves the indicator to the new offset.
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling settles, the strip snaps to the current item's tab with no
                // partial offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        selectedPosition = currentPosition;
        // The tab colours reflect the restored selection only when updateTabStyles next runs.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only currentPosition is saved; on restore selectedPosition is set from it.
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    /**
     * Parcel layout is the superclass state followed by one int, read back in the same order by
     * the Parcel constructor.
     */
    protected static class SavedState extends BaseSavedState {
        /**
         * Parcelable requires a public static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new PagerSlidingTabStripCreator();
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        /**
         * Reads the same state as the private Parcel constructor, reachable by subclasses through
         * this protected form.
         */
        protected SavedState(Parcel in, byte b) {
            this(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
