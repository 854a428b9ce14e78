/*
 * A tag strip that places its child views in rows and also acts as a ViewPager page indicator.
 * onMeasure measures the children and then positions them itself, because onLayout does nothing.
 * When expandable is set, layoutWithMore builds a single row that stops once space runs out and
 * can add an arrow and a "more" label. Otherwise layoutWrapped wraps the children onto as many
 * rows as needed. Both helpers read widthSize, which onMeasure sets first. onPageSelected restyles
 * the tags in tagViews by page index, moves the bound pager and forwards the event.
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
import android.widget.TextView;

import com.lannorix.lib.api2.image.DimensionUtil;
import com.lannorix.lib.api2.widgets.viewpagerindicator.PageIndicator;
import com.orhanobut.logger.Logger;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;
import java.util.List;

public class SinleMultiLineView extends
		ViewGroup implements
		PageIndicator
{
	public static interface Marker
	{
	}

	/**
	 * Static, so each constructor's write to it is shared by every instance; it colours the "more"
	 * label built from the default tag layout.
	 */
	private static int tagTextColor = Color.BLACK;
	/**
	 * Text colour given to the tag of the newly selected page in onPageSelected.
	 */
	private static int selectedTextColor = Color.WHITE;
	Marker marker;
	/**
	 * Sizes of the arrow and "more" views, taken from their measured size when created; they stay
	 * zero without them, so the fit test in layoutWithMore leaves no room for them.
	 */
	private int arrowWidth;
	private int arrowHeight;
	private int moreWidth;
	private int moreHeight;
	private int defaultPadding;
	/**
	 * Width from the latest onMeasure spec; both layout helpers use it as the right-hand limit of
	 * a row.
	 */
	private int widthSize;
	private int heightSize;
	/**
	 * Indexed by page position in onPageSelected, so it needs an entry for every page that can be
	 * selected.
	 */
	private List<TextView> tagViews;
	private ImageView arrowView = null;
	private TextView moreView = null;
	/**
	 * These guards make onMeasure create and add the arrow and "more" views only on the first
	 * pass, not on every re-measure.
	 */
	private boolean arrowEnabled = false;
	private boolean moreEnabled = false;
	/**
	 * Tag标签字号
	 */
	private float tagTextSize;
	/**
	 * Tag标签背景
	 */
	private int tagBackground;
	/**
	 * 间距，上下左右间，会有这么些间隔
	 */
	private int itemGap;
	/**
	 * item 之间的间距
	 */
	private int itemSpacing;
	/**
	 * 行间距
	 */
	private int rowSpacing;
	/**
	 * 是否需要显示更多字样
	 */
	private boolean showMore;
	/**
	 * 更多的尖括号
	 */
	private int arrowResource;
	/**
	 * 是否能够展开
	 */
	private boolean expandable;
	/**
	 * 是否显示箭头
	 */
	private boolean showArrow;
	/**
	 * 是否显示更多字样
	 */
	private boolean showMoreText;
	/**
	 * 更多字样
	 */
	private String moreText;
	/**
	 * tag子view的xml
	 */
	private int tagLayoutResource;
	/**
	 * 如果宽度不是父容器的宽度，是否截断
	 */
	private boolean wrapLines;

	public SinleMultiLineView(Context context)
	{
		this(context, null);
	}

	public SinleMultiLineView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SinleMultiLineView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.moreWidth = 0;
		this.moreHeight = 0;
		this.tagTextColor = getResources().getColor(R.color.subCateTextUnSelected);
		this.tagTextColor = getResources().getColor(R.color.vpi__background_holo_dark);
		this.defaultPadding = DimensionUtil.dipToPx(getContext(), 30.0F);
		this.tagViews = new ArrayList<TextView>();
		this.arrowEnabled = false;
		this.moreEnabled = false;
		this.inflater = LayoutInflater.from(context);
		// Attributes are read by index into the SingleLineMultiLineView styleable, so each index
		// must match the attribute's position there; dimension defaults such as 6 for itemGap are
		// raw pixels.
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.SingleLineMultiLineView,
				defStyle,
				defStyle);
		tagTextSize = arr.getDimension(3, 14F);
		tagBackground = arr.getResourceId(0,
				R.drawable.tag_background);
		itemGap = arr.getDimensionPixelSize(2, 6);
		itemSpacing = arr.getDimensionPixelSize(6, 8);
		rowSpacing = arr.getDimensionPixelSize(5, 5);
		showMore = arr.getBoolean(12, true);
		arrowResource = arr.getResourceId(11,
				R.drawable.arrow_right);
		expandable = arr.getBoolean(7, false);
		showArrow = arr.getBoolean(9, false);
		showMoreText = arr.getBoolean(8, true);
		// Null when the attribute is absent; onMeasure then falls back to " … ".
		moreText = arr.getString(10);
		tagLayoutResource = arr.getResourceId(13,
				R.layout.item_tag);
		wrapLines = arr.getBoolean(14, true);
		arr.recycle();
		
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		// Integer division, e.g. a 1080 px display with dipToPx returning 225 gives (1080 - 225) /
		// 4 = 213.
		itemWidth=(wm.getDefaultDisplay().getWidth()-DimensionUtil.dipToPx(getContext(), 75.0F))/4;
		screenHeight=wm.getDefaultDisplay().getHeight();
	}

	private LayoutInflater inflater;
	private int itemWidth;
	private int screenHeight;

	/**
	 * Children are positioned with child.layout during onMeasure, so a measure pass must run
	 * before they appear in place.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// 标签的布局全部放到onMeasure里
	}

	@Override
	@SuppressLint("DrawAllocation") 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// widthMode是横向尺寸，是系统分配下来的。
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// heightMode是高度，我们不能横向布局了，我们需要纵向布局，符合的模式是不限制
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int layoutHeight = 0;
		// Gives every existing child a measured size before the helpers read getMeasuredWidth; the
		// arrow and "more" views added below are measured one by one instead.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		if (expandable)
		{
			// The arrow and the more label are made and added on the first pass only.
			if (showArrow && !arrowEnabled)
			{
				arrowView = new ImageView(getContext());
				arrowView.setImageResource(arrowResource);
				arrowView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				measureChild(arrowView, widthMeasureSpec, heightMeasureSpec);
				arrowWidth = arrowView.getMeasuredWidth();
				arrowHeight = arrowView.getMeasuredHeight();
				addView(arrowView);
				arrowEnabled = true;
			}
			if (showMoreText && !moreEnabled)
			{
				// Inflated with no parent, so layout params are set explicitly below.
				moreView =  (TextView)inflater.inflate(tagLayoutResource, null);
				ViewGroup.LayoutParams lp ;
				// Only the default tag layout gets the tag background, text size (in SP) and
				// colour; a custom layout keeps its own styling.
				if (tagLayoutResource == R.layout.item_tag)
				{
					moreView.setBackgroundResource(tagBackground);
					moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
					moreView.setTextColor(tagTextColor);
					lp= new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}else{
					lp= new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				moreView.setLayoutParams(lp);
				String moreStr = (moreText == null || moreText.equals("")) ? " … " : moreText;
				moreView.setText(moreStr);
				measureChild(moreView, widthMeasureSpec, heightMeasureSpec);
				moreHeight = moreView.getMeasuredHeight();
				moreWidth = moreView.getMeasuredWidth();
				addView(moreView);
				moreEnabled = true;
				// The listener is attached once, because this block runs only while moreEnabled is
				// false.
				moreView.setOnClickListener(new SingleMultiLineViewClickListener(this));
			}
		}
		// Both helpers overwrite this at the first child, so it only survives with no children,
		// e.g. rowSpacing 5 and itemGap 6 give a height of 11.
		int paddingTop = rowSpacing;
		layoutHeight =
				expandable ? layoutWithMore(paddingTop) : layoutWrapped(0, paddingTop);
		// 我们需要确定最终View的高度
		switch (heightMode)
		{
		// 根据父布局的高度，View的最大高度不能超过这个数字，也就是最大值
		case MeasureSpec.AT_MOST:
			// AT_MOST keeps the computed height even if it exceeds heightSize.
			break;
		// 根据父布局的高度，View需要填充父布局的高度
		case MeasureSpec.EXACTLY:
			// EXACTLY discards the computed height, while children keep the positions already
			// given.
			layoutHeight = heightSize;
			break;
		// 根据父布局的高度，View 的高度是不受限制的
		case MeasureSpec.UNSPECIFIED:
			break;
		}
		// Width is always the spec size, whatever the width mode.
		setMeasuredDimension(widthSize, layoutHeight);
	}

	/**
	 * Places tagged children left to right on one row and returns the row's bottom plus itemGap;
	 * paddingLeft tracks the current child's right edge before the itemSpacing shift.
	 */
	private int layoutWithMore(int paddingTop)
	{
		// paddingleft是横向基准点
		int paddingLeft = 0;
		paddingLeft += itemGap;
		int fActualWidth = 0;
		if (getChildCount() == 0)
		{
		}
		else
		{
			int childWidths = 0;
			for (int i = 0; i < getChildCount(); i++)
			{
				View child = this.getChildAt(i);
				// 只有tag为1的子View才会被计算进去。
				if (child.getTag() != null && (Integer) child.getTag() == 1)
				{
					childWidths += child.getMeasuredWidth() + itemGap;
				}
			}
			// E.g. tagged widths 100 and 120 with itemGap 6 and itemSpacing 8 give 106 + 126 + 16
			// = 248.
			fActualWidth = childWidths + (2 * itemSpacing);
		}
		// If the tags fit beside the arrow (248 < 720 - 40), the "more" label is dropped. It stays
		// a child, but clearing the field means no pass positions it again, and moreEnabled keeps
		// it from being recreated.
		if (fActualWidth < (widthSize - arrowWidth))
		{
			this.moreView = null;
			this.moreWidth = 0;
		}
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = this.getChildAt(i);
			// 如果不够用了，后面部分不要

			// 每个具体View的宽高
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (i == 0)
			{
				paddingLeft += childWidth;
				//第一个，那就是我们的paddingTop
				paddingTop = childHeight + itemGap;
			}
			else
			{
				paddingLeft += itemSpacing + childWidth;
			}
			/*
			 * 是否可显示tag标签的判定：要考虑到父容器的间距，剩余真实的富余量，判定条件如下
			 * itemSpacing + paddingLeft + itemGap + itemGap + moreWidth +
			 * arrowWidth >= widthSize 其中arrowWidth是为了使得更多的字样或者
			 * 展开箭头不盖住tag字样
			 */
			if (child.getTag() != null && Integer.parseInt(String.valueOf(child.getTag())) == 1)
			{
				// With wrapLines, a tagged child is placed only while its edge plus itemSpacing, 2
				// * itemGap, moreWidth and arrowWidth stays below widthSize. E.g. 600 + 8 + 12 +
				// 50 + 40 = 710 < 720 fits; the next 100-wide child reaches 818, which stops the
				// row and leaves later children unplaced. Without wrapLines every tagged child is
				// placed.
				if (wrapLines && (itemSpacing + paddingLeft + itemGap + itemGap + moreWidth
						+ arrowWidth >= widthSize))
				{
					// Backs off to the last placed edge plus itemSpacing minus itemGap (600 → 708
					// → 602), where the "more" label is anchored.
					paddingLeft -= itemGap + childWidth;
					break;
				}
				else
				{
					// The child spans from its right edge minus its width to its right edge,
					// shifted right by itemSpacing, with its bottom on the row's bottom.
					child.layout(
							paddingLeft - childWidth + itemSpacing,
							paddingTop - childHeight,
							itemSpacing + paddingLeft,
							paddingTop);
					if (i == 0)
						Logger.d("multi",
								String.valueOf(itemGap) + "#"
								+ String.valueOf(itemSpacing) + "#"
								+ String.valueOf(paddingLeft) + "#"
								+ String.valueOf(itemSpacing + paddingLeft));
				}
			}
		}
		if (this.moreView != null)
		{
			// The label sits itemGap + rowSpacing right of the last edge, bottom-aligned with the
			// row.
			this.moreView.layout(paddingLeft + itemGap + rowSpacing, paddingTop - moreHeight,
					paddingLeft + itemGap + rowSpacing + moreWidth, paddingTop);
		}
		int realHeight = paddingTop + itemGap;
		// 我们要让他的位置处于整个View的垂直居中
		if (this.arrowView != null)
		{
			// The arrow is inset itemGap from the right edge and centred vertically, e.g.
			// realHeight 60 and arrowHeight 20 give top 20 and bottom 40.
			this.arrowView.layout(widthSize - arrowWidth - itemGap, (realHeight - arrowHeight) / 2,
					widthSize - itemGap, (realHeight - arrowHeight) / 2 + arrowHeight);
		}
		return realHeight;
	}

	/**
	 * Places every child, tagged or not, starting a new row when a child would run past the width;
	 * returns the last row's bottom plus itemGap.
	 */
	private int layoutWrapped(int paddingLeft, int paddingTop)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = this.getChildAt(i);
			// 每个具体的View的宽高
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// 单独的每一个字至少要大于左右两边和单独的宽度
			if (i == 0)
			{
				paddingLeft += itemGap + childWidth;
			}
			else
			{
				// 当有了多个字，中间就加上左右间距
				paddingLeft += itemSpacing + childWidth;
			}
			if (i == 0)
			{
				// 第一行的上下间距也是顶部到边界间距
				paddingTop = childHeight + itemGap;
			}
			// E.g. widthSize 720, itemGap 6 and itemSpacing 8 with an edge of 710 give 724 > 720,
			// so this child starts the next row.
			if (paddingLeft + itemSpacing + itemGap > widthSize)
			{
				// 左边一行，从顶部到边界的间距开始
				paddingLeft = itemGap;
				// The new row's height comes from the child that starts it, moving the bottom down
				// by rowSpacing plus that height.
				paddingTop += rowSpacing + childHeight;
				child.layout(paddingLeft + itemSpacing, paddingTop - childHeight, paddingLeft
						+ childWidth + itemSpacing, paddingTop);
				// Leaves paddingLeft at itemGap + childWidth, the same right-edge convention the
				// else branch uses.
				paddingLeft += childWidth;
				if (i == 0)
					Logger.d("multi",
							String.valueOf(itemGap),
							String.valueOf(itemSpacing),
							String.valueOf(paddingLeft),
							String.valueOf(itemSpacing + paddingLeft));
			}
			else
			{
				child.layout(paddingLeft - childWidth + itemSpacing, paddingTop - childHeight,
						itemSpacing + paddingLeft, paddingTop);
			}
		}
		// 底部和顶部加一起，就是高度
		int layoutHeight = itemGap + paddingTop;
		return layoutHeight;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return super.generateLayoutParams(attrs);
	}

	

	/**
	 * Index in tagViews of the highlighted tag; it starts at 0, so the first tag is reset on the
	 * first selection.
	 */
	private int selectedPosition;
	private ViewPager viewPager;
	/**
	 * Receives every pager callback after this view handles it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		if (viewPager == null)
		{
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// 设置上一个tag的状态
		tagViews.get(selectedPosition).setTextColor(
				getResources().getColor(R.color.vpi__background_holo_dark));
		// Together with the colour set above, returns the previous tag to its unselected look.
		tagViews.get(selectedPosition).setBackground(null);
		// The position must be a valid tagViews index, or the restyling below throws
		// IndexOutOfBoundsException.
		selectedPosition = position;
		// 设置选择的tag的状态
		tagViews.get(selectedPosition).setTextColor(selectedTextColor);
		tagViews.get(selectedPosition).setBackground(getResources().getDrawable(R.drawable.tag_oriange_bg));
		// Moves the bound pager to the same page, so this method also lets code select a page.
		viewPager.setCurrentItem(position);
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
