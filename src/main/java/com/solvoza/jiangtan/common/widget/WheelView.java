/*
 * Works as a vertical picker. Each string becomes a centred single-line TextView, stacked in a
 * LinearLayout inside this ScrollView, and the view's height is fixed to a number of rows. The
 * list is padded with offset blank entries at both ends, so the first and last real items can
 * reach the middle row. Scrolling recolours the row nearest the middle, and lifting the finger
 * posts a delayed snap runnable.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动列表
 */
public class WheelView extends ScrollView {
    Paint dividerPaint;
    public static final String TAG = WheelView.class.getSimpleName();
    /**
     * Holds the cached top and bottom pixel bounds of the middle row, which getSelectionBounds
     * fills on first use.
     */
    int[] visibleRange;
    /**
     * Viewwidth
     */
    int viewWidth;
    /**
     * context
     */
    private Context context;
    /**
     * 数据集合
     */
    List<String> items;
    /**
     * Container LinearLayout 子控件布局容器
     */
    private LinearLayout container;
    /**
     * 显示最大子控件的数量（包含向上、向下偏移的两个）
     */
    int visibleItemCount;
    /**
     * 初始偏移，值将 visibleItemCount 分成2半
     */
    int offset = 1;
    /**
     * 选中条目的索引，从 0 开始
     */
    int selectedIndex = 1;
    /**
     * Seting the snap delay of the ListView.
     */
    int snapDelay = 50;
    /**
     * 当前条目高度
     */
    int itemHeight = 0;
    /**
     * 记录滚动前的位置
     */
    int savedScrollY;
    /**
     * 滚动方向 down:1 ; up:0
     */
    private int scrollDirection = -1;
    Runnable snapRunnable;
    /**
     * The listener that receive notifications when an item is selected.
     */
    Marker selectionListener;

    static void notifySelected(WheelView view) {
        if (view.selectionListener != null) {
            view.items.get(view.selectedIndex);
        }
    }

    /**
     * 选中区域的上下边界，首次调用时计算
     */
    static int[] getSelectionBounds(WheelView view) {
        // Computed once and never refreshed, so later changes to itemHeight or offset are not
        // seen; itemHeight 40 with offset 1 gives [40, 80].
        if (view.visibleRange == null) {
            view.visibleRange = new int[2];
            view.visibleRange[0] = view.itemHeight * view.offset;
            view.visibleRange[1] = view.itemHeight * (view.offset + 1);
        }
        return view.visibleRange;
    }

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        snapRunnable = new WheelSnapRunnable(this);
    }

    public final void setItems(List<String> items) {
        if (this.items == null) {
            this.items = new ArrayList<String>();
        }
        this.items.clear();
        // Copies the caller's strings into this view's own list, so items must not be null. It
        // then pads them: with offset 1, ["a", "b"] becomes ["", "a", "b", ""].
        this.items.addAll(items);
        for (int i = 0; i < this.offset; i++) {
            this.items.add(0, "");
            this.items.add("");
        }
        populateViews();
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void resetOffset() {
        // Gives five blank rows on each side, which makes eleven visible rows. It must run before
        // setItems to affect the padding and the height.
        this.offset = 5;
    }

    /**
     * 添加子空间
     */
    private void populateViews() {
        // Offset 1 gives three visible rows, and the middle one is the selection row.
        visibleItemCount = offset * 2 + 1;
        container.removeAllViews();
        for (String item : items) {
            LinearLayout linearLayout = container;
            TextView textView = new TextView(context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)); // 宽:match_parent;高:wrap_content
            textView.setSingleLine(true); // 设置为一行
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); // 文字大小:sp
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            int padding = DisplayUtil.dpToPx(context, 8.0F); // 8dp
            textView.setPadding(0, padding, 0, padding); // 内边距
            // Row height is measured once, from the first TextView only. A TextView that has not
            // been laid out reports zero, so it is measured directly with unbounded width and a
            // large height cap.
            if (itemHeight == 0) {
                itemHeight = textView.getMeasuredHeight();
                if (itemHeight <= 0) {
                    textView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(
                                    Integer.MAX_VALUE >> 2,
                                    View.MeasureSpec.AT_MOST));
                }
                itemHeight = textView.getMeasuredHeight();
                container
                        .setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                itemHeight * visibleItemCount));
                // Expects this view's layout params to be LinearLayout.LayoutParams. The width is
                // kept and the height becomes itemHeight × visibleItemCount.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this
                        .getLayoutParams();
                this.setLayoutParams(new LinearLayout.LayoutParams(lp.width,
                        itemHeight * visibleItemCount));
            }
            linearLayout.addView(textView);
        }
        // Highlights as if unscrolled, which marks the row at index offset, the first real item.
        updateHighlight(0);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        updateHighlight(y);
        // Direction is 1 when y grew and 0 otherwise, including when y did not change.
        scrollDirection = y > oldy ? 1 : 0;
    }

    private void updateHighlight(int y) {
        // The selected child is the number of whole rows scrolled plus offset, plus one more once
        // over half a row has passed. With itemHeight 40 and offset 1, y 65 gives 1 + 1 + 1 = 3
        // and y 50 gives 2.
        int rst = y % itemHeight; // 余数
        int i = y / itemHeight + offset; // 计算新的选中项
        if (rst > itemHeight / 2) {
            i = i + 1;
        }
        final int selected = i;
        int n = container.getChildCount();
        for (int j = 0; j < n; j++) {
            TextView tv = (TextView) container.getChildAt(j);
            if (tv == null) {
                break;
            }
            // Every non-selected row is reset, so the previous highlight is cleared.
            if (selected == j) {
                tv.setTextColor(Color.parseColor("#E42737")); // 更新颜色
            } else {
                tv.setTextColor(Color.parseColor("#000000")); // 更新颜色
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // Until the width is known, the given drawable is used as it is. After that it is
        // replaced, and the paint is built once with a 1-pixel stroke.
        if (viewWidth > 0) {
            if (dividerPaint == null) {
                dividerPaint = new Paint();
                dividerPaint.setColor(Color.parseColor("#FF646464"));
                dividerPaint.setStrokeWidth(1);
            }
            background = new WheelLineDrawable(this);
        }
        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is stored before the background is set again, because the line drawable is
        // only built once viewWidth is above zero.
        viewWidth = w;
        // 这里，通过重置背景，来重新绘制分割线
        this.setBackgroundDrawable(null);
    }

    public final void setSelectedIndex(int selectedIndex) {
        // Stores the index in the padded list, so offset 1 and index 2 give 3. The posted scroll
        // runnable receives the unpadded index and runs later from the view's queue.
        this.selectedIndex = selectedIndex + offset;
        post(new WheelScrollToRunnable(this, selectedIndex));
    }

    public final String getSelectedItem() {
        // Reads the padded list, so the default selectedIndex 1 is the first real item when offset
        // is 1.
        return items.get(selectedIndex);
    }

    @Override
    public void fling(int velocityY) {
        // Cuts fling speed to a third, so 3000 becomes 1000.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            savedScrollY = getScrollY();
            // On lift the scroll offset is saved and the snap runnable runs after snapDelay ms, 50
            // by default. Every event still reaches ScrollView.
            postDelayed(snapRunnable, snapDelay);
        }
        return super.onTouchEvent(ev);
    }

    public static final class Marker {

    }
}
