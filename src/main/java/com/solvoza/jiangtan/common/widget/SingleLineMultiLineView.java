/*
 * Lays out tag views either in one row, with an optional trailing "more" tag and arrow, or wrapped
 * over several rows, and also serves as a ViewPager page indicator. All placement happens inside
 * onMeasure, which measures the children and adds the arrow and more-tag views on first use when
 * showMore is set. It then calls layoutSingleLine or layoutMultiLine, which position every child
 * and return the content height; onLayout is empty. The PageIndicator callbacks forward to an
 * optional listener, and on page selection they move the highlight styling between entries of
 * tagViews.
 */
package com.solvoza.jiangtan.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.debug.log.DebugLog;
import com.lannorix.lib.api2.widgets.viewpagerindicator.PageIndicator;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleLineMultiLineView extends ViewGroup implements PageIndicator {
    private static final String TAG = SingleLineMultiLineView.class.getSimpleName();
    /**
     * Static, so the value assigned in any constructor is shared by every instance.
     */
    private static int normalTextColor = 0xFFFFFFFF;
    private static int highlightColor = 0xFFFF0000;
    private float tagTextSize;
    private int tagSpacing;
    private int itemSpacing;
    private int verticalSpacing;
    /**
     * 子View以wrap_content的形式布局
     */
    private boolean wrapContent;
    private int arrowRes;
    private boolean showMore;
    private boolean showArrow;
    private boolean showMoreTag;
    private String moreText;
    private int tagLayoutRes;
    /**
     * 子View布局只能占一行
     */
    private boolean limitToLine;
    /**
     * 默认的View的背景
     */
    private int tagBackground;
    /**
     * 箭头View
     */
    private ImageView arrowView = null;
    /**
     * 更多标记
     */
    private int moreTagWidth = 0;
    private int moreTagHeight = 0;
    private TextView moreTag = null;
    private TextView moreTagView = null;
    private int arrowWidth;
    private int arrowHeight;
    private int selectedIndex;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already
     * available here.
     */
    private int defaultWidth = DisplayUtil.dpToPx(getContext(), 30f);
    private List<TextView> tagViews = new ArrayList<TextView>();
    private List<LinearLayout> rowViews = new ArrayList<LinearLayout>();
    private boolean selectable = false;
    private boolean scrollable = false;
    private int itemWidth;
    private int screenHeight;
    private LayoutInflater inflater;
    private int widthSize;
    private int heightSize;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;

    SelectionCallback tagListener;

    public SingleLineMultiLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 控件所需要的各种属性
     */
    public SingleLineMultiLineView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        normalTextColor = this.getResources().getColor(R.color.subCateTextSelected);
        // The second assignment wins, which leaves the unselected color in the shared field.
        normalTextColor = this.getResources().getColor(R.color.subCateTextUnSelected);
        inflater = LayoutInflater.from(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SingleLineMultiLineView, defStyle, defStyle);
        tagTextSize = a.getDimension(3, 12.0F);
        // The styled size is replaced by a fixed 14, which is later applied in sp units to the
        // more tag.
        tagTextSize = 14.0F;
        tagBackground = a.getResourceId(0,
                R.drawable.tag_background);
        // 标签之间的间距
        tagSpacing = a.getDimensionPixelSize(2, 6);
        // 同行之间的间距
        itemSpacing = a.getDimensionPixelSize(6, 8);
        // 不同行之间的间距
        verticalSpacing = a.getDimensionPixelSize(5, 5);

        wrapContent = a.getBoolean(12, true);
        arrowRes = a.getResourceId(11, R.drawable.arrow_right);
        showMore = a.getBoolean(7, false);
        showArrow = a.getBoolean(9, false);
        showMoreTag = a.getBoolean(8, true);
        moreText = a.getString(10);
        tagLayoutRes = a.getResourceId(13, R.layout.item_tag);
        limitToLine = a.getBoolean(14, true);
        a.recycle();
        WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A quarter of the screen width left after removing 75 dp; e.g. a 1080 px wide screen at 3
        // px per dp gives (1080 − 225) / 4 = 213.
        itemWidth = (mWM.getDefaultDisplay().getWidth() - DisplayUtil.dpToPx(getContext(), 25 + 25 * 2)) / 4;
        screenHeight = mWM.getDefaultDisplay().getHeight();
    }

    /**
     * 子View的布局在onMeasure中完成
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * 测量，同时完成所有子View的布局
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 具体布局的模式
        MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 先进行子View的尺寸计算
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (showMore) {
            if (showArrow) {
                // Created and added only once; it is added after measureChildren, so it is
                // measured separately just below.
                if (arrowView == null) {
                    arrowView = new ImageView(getContext());
                    arrowView.setImageResource(arrowRes);
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    arrowView.setLayoutParams(lp);
                    arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    addView(arrowView);
                }
                measureChild(arrowView, widthMeasureSpec, heightMeasureSpec);
                arrowWidth = arrowView.getMeasuredWidth();
                arrowHeight = arrowView.getMeasuredHeight();
            }
            if (showMoreTag) {
                // Inflated only once; the built-in tag styling is applied only with the default
                // item layout, and the text falls back to " … " when moreText is null or empty.
                if (moreTagView == null) {
                    moreTagView = (TextView) inflater.inflate(tagLayoutRes, null);
                    if (tagLayoutRes == R.layout.item_tag) {
                        moreTagView.setBackgroundResource(tagBackground);
                        moreTagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
                        moreTagView.setTextColor(normalTextColor);
                    }

                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    moreTagView.setLayoutParams(lp);
                    moreTagView.setText(moreText == null || moreText.equals("") ? " … " : moreText);
                    addView(moreTagView);
                    moreTagView.setOnClickListener(new SingleLineViewClickListener(this));
                }
                // Restored on every measure because layoutSingleLine sets moreTag to null when the
                // row fits without it.
                moreTag = moreTagView;
                measureChild(moreTag, widthMeasureSpec, heightMeasureSpec);
                moreTagHeight = moreTag.getMeasuredHeight();
                moreTagWidth = moreTag.getMeasuredWidth();
            }
        }

        int l = 0;
        int t = verticalSpacing;
        // Both layout helpers position the children as a side effect and return the content
        // height, which is used unless the height spec is EXACTLY.
        int height = showMore ? layoutSingleLine(t) : layoutMultiLine(l, t);
        // 如果heightMode是Exactly，则使用给定的高度
        setMeasuredDimension(widthSize, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * 选择带more的布局
     */
    private int layoutSingleLine(int top) {
        int left = tagSpacing;
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only children whose tag is the Integer 1 count toward the row width; the arrow and
            // more views get no tag here, and a non-null tag of another type throws
            // ClassCastException.
            if (child.getTag() != null && ((Integer) child.getTag()).intValue() == 1) { //默认为1，代表可显示
                rowWidth += child.getMeasuredWidth() + tagSpacing;
            }
        }
        if (getChildCount() != 0) {
            rowWidth += itemSpacing * 2;
        }
        // 不填充
        if (rowWidth < widthSize - arrowWidth) {
            // Reached when the tagged row plus padding fits beside the arrow, e.g. three 50 px
            // tags with tagSpacing 6 and itemSpacing 8 give 3 × 56 + 16 = 184, which is below 300
            // − 20; the more tag is collapsed to an empty rectangle and takes up no width.
            if (moreTag != null) {
                moreTag.layout(0, 0, 0, 0);
            }
            moreTag = null;
            moreTagWidth = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int chWidth = child.getMeasuredWidth();
            int chHeight = child.getMeasuredHeight();
            // left moves forward for every child, tagged or not, and top is fixed by the first
            // child's height, so all items share one bottom edge.
            if (i == 0) {
                left += chWidth;
                top = tagSpacing + chHeight;
            } else {
                left += itemSpacing + chWidth;
            }
            if (child.getTag() != null && Integer.parseInt(String.valueOf(child.getTag())) == 1) {
                // 出现了超过了宽度,并且当前布局形式是只能占一行的
                if (limitToLine && left + itemSpacing + tagSpacing * 2 + moreTagWidth + arrowWidth >= widthSize) {
                    // On overflow, left moves back by tagSpacing + chWidth and the loop stops, so
                    // later children are not placed in this pass; with limitToLine false the row
                    // runs past the right edge.
                    left -= (tagSpacing + chWidth);
                    break;
                }
                // The child's right edge sits itemSpacing past left: a first child of 50 × 30 with
                // tagSpacing 6 and itemSpacing 8 gives left 56, top 36 and bounds (14, 6, 64, 36).
                child.layout(left - chWidth + itemSpacing, top - chHeight, left + itemSpacing, top);
                if (i == 0) {
                    DebugLog.log("multi", String.valueOf(tagSpacing) + "#" + String.valueOf(itemSpacing) + "#" + String.valueOf(left) + "#" + String.valueOf(left + itemSpacing));
                }
            }
        }
        if (moreTag != null) {
            // 更多标记的位置
            moreTag.layout(left + tagSpacing + verticalSpacing, top - moreTagHeight, left + tagSpacing + verticalSpacing + moreTagWidth, top);
        }
        // With no children, top keeps the passed verticalSpacing, so the height is verticalSpacing
        // + tagSpacing.
        int maxHeight = top + tagSpacing;
        if (arrowView != null) {
            // The arrow sits tagSpacing from the right edge and is centered vertically within the
            // returned height.
            arrowView.layout(widthSize - arrowWidth - tagSpacing, (maxHeight - arrowHeight) / 2,
                    widthSize - tagSpacing, (maxHeight - arrowHeight) / 2 + arrowHeight);
        }
        return maxHeight;
    }

    /**
     * 选择不带 more的多行布局方式
     */
    private int layoutMultiLine(int left, int top) {
        // Starts a new row when the advanced left plus itemSpacing + tagSpacing exceeds widthSize;
        // each new row is placed below using the wrapping child's own height.
        int l = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int chWidth = child.getMeasuredWidth();
            int chHeight = child.getMeasuredHeight();
            if (i == 0) {
                left += tagSpacing + chWidth;
            } else {
                left += itemSpacing + chWidth;
            }
            if (i == 0) {
                top = tagSpacing + chHeight;
            }
            // 超过了宽度
            if (left + itemSpacing + tagSpacing > widthSize) {
                // 下一行
                l = tagSpacing;
                // Example with widthSize 200, tagSpacing 6, itemSpacing 8, verticalSpacing 5 and
                // 80 × 30 children: the third child reaches left 262, wraps to top 36 + 5 + 30 =
                // 71 with bounds (14, 41, 94, 71), and left restarts at 86.
                top = top + verticalSpacing + chHeight;
                child.layout(l + itemSpacing, top - chHeight, l + chWidth + itemSpacing, top);
                left = l + chWidth;
                if (i == 0) {
                    DebugLog.log("multi", String.valueOf(tagSpacing), String.valueOf(itemSpacing), String.valueOf(left), String.valueOf(left + itemSpacing));
                }
            } else {
                child.layout(left - chWidth + itemSpacing, top - chHeight, left + itemSpacing, top);
            }
        }
        // A tagSpacing margin is added below the last row; in the example above the height is 77.
        int height = top + tagSpacing;
        return height;
    }

    /**
     * Returns a new set of layout parameters based on the supplied attributes set.
     *
     * @param attrs the attributes to build the layout parameters from
     * @return an instance of {@link ViewGroup.LayoutParams} or one
     * of its descendants
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Delegates to ViewGroup, so children get plain width and height parameters without
        // margins.
        return super.generateLayoutParams(attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        if (position >= 0) {
            // Both selectedIndex and position must be valid indexes into tagViews; the old tag is
            // restyled as unselected before the new one is highlighted.
            tagViews.get(selectedIndex).setTextColor(Color.BLACK);
            tagViews.get(selectedIndex).setBackgroundResource(R.drawable.bg_podcast_tag_no_select);
            selectedIndex = position;
            tagViews.get(selectedIndex).setTextColor(Color.WHITE);
            tagViews.get(selectedIndex).setBackgroundResource(R.drawable.bg_pressed_player_button_retangle);
        }
        // A negative position skips the restyling but is still passed to the ViewPager and the
        // listener.
        viewPager.setCurrentItem(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }


    public interface SelectionCallback {
    }

    public static final class TagItem {
        String text;

        public TagItem(String text) {
            this.text = text;
        }

        public final String getText() {
            return text;
        }
    }

}
