/*
 * Arranges child tag views in a ViewGroup, either wrapped across rows or, in single-line mode, on
 * one row followed by an optional end text and right arrow image, and recolors tags as pages are
 * selected. All child placement happens inside onMeasure: it measures every child, lazily creates
 * and adds the arrow and end-text views in single-line mode, then calls layoutSingleLine or
 * layoutMultiLine, which call child.layout directly and return the content height. The page
 * callbacks recolor entries of tagViews and forward events to pageChangeListener when one is set.
 */
package com.lannorix.lib.api2.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.lannorix.lib.api2.R;
import com.lannorix.lib.api2.image.DimensionUtil;
import com.lannorix.lib.api2.widgets.viewpagerindicator.PageIndicator;
import com.logging.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云视图
 */
public class SingleLineMultiLineView extends ViewGroup implements PageIndicator {
	
	private static final String TAG = SingleLineMultiLineView.class.getSimpleName();
	
	// default tag view background drawable
	private static final int tagBackgroundResId = R.drawable.tag_background;
	
	// default tag layout resource id
	private static final int tagLayoutResId = R.layout.item_tag;
	
	// default arrow right resource id
	private static final int arrowRightResId = R.drawable.arrow_right;
	
	//标签的默认颜色
	private static int normalTextColor = -1;
	/**
	 * Both colors are static, so they are shared by every instance; each constructor call
	 * overwrites them from resources.
	 */
	private static int selectedTextColor = 0xFFFF0000;
	
	
	/**
	 * Package-private so EndTextClickListener can read it; OnSelectListener declares no methods.
	 */
	OnSelectListener listener;
	
	//单行形式时限定的宽度
    private int width;
    //单行形式时限定的高度
    private int height;
    //右箭头图的宽度
    private int rightImageWidth;
    //右箭头图的高度
    private int rightImageHeight;
	/**
	 * Measured size of the end text; endTextWidth is reset to 0 when all tags fit, so the overflow
	 * test then reserves no room for it.
	 */
	private int endTextWidth = 0;
	private int endTextHeight = 0;
    //右边箭头图片对象
    private ImageView rightImage = null;
	//最后一个Tag的Text
    private TextView endText = null;
    /**
     * Keeps the inflated end-text view across measure passes so it is inflated and added only
     * once, even after endText is set to null by layoutSingleLine.
     */
    private TextView endTextChild = null;
    //最小标签宽度
    private int minimumTagWidth = DimensionUtil.dpToPx(getContext(), 30f);

	// tag text view list
	private List<TextView> tagViews = new ArrayList<TextView>();
	
	// tag inflater
	private LayoutInflater inflater;
	
	// default text size in sp
	private float textSize;
	
	// tag view background resource
	private int tagBackgroundRes;
	
	// tag left and top border
	private int tagSpacing;
	
	//标签之间的水平间距
	private int horizontalSpacing;
	
	//标签之间的垂直间距
	private int verticalSpacing;
	
	//标签是否可以点击
	private boolean canTagClick;
	
	//右箭头图片资源Id
	private int rightResId;
	
	//是否可以单行
	private boolean singleLine;
	
	//是否显示右箭头图片
	private boolean showRightImage;
	
	//是否显示最后一个标签值
	private boolean showEndText;
	
	//最后一个标签的文字
	private String endTextValue;
	
	//标签资源Id
	private int tagResId;
	
	//去掉半隐半现的标签
	private boolean hidePartTextView;
	//标签宽度
	private int tagWidth;
	
	
	private int screenHeight;

	/**
	 * Delegates with a defStyle of 0.
	 */
	public SingleLineMultiLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineMultiLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Overwrites the shared static colors on every construction.
        selectedTextColor = getResources().getColor(R.color.subCateTextSelected);
        normalTextColor = getResources().getColor(R.color.subCateTextUnSelected);
        inflater = LayoutInflater.from(context);
        // defStyle is passed both as the default style attribute and the default style resource;
        // the fallbacks below are raw pixel values (12, 6, 8, 5) used only when an attribute is
        // absent.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SingleLineMultiLineView, defStyle, defStyle);
        textSize = typedArray.getDimension(R.styleable.SingleLineMultiLineView_tcvTextSize, 12);
        tagBackgroundRes = typedArray.getResourceId(R.styleable.SingleLineMultiLineView_tcvBackground, tagBackgroundResId);
        tagSpacing = typedArray.getDimensionPixelSize(R.styleable.SingleLineMultiLineView_tcvBorder, 6);
        horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.SingleLineMultiLineView_tcvItemBorderHorizontal, 8);
        verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.SingleLineMultiLineView_tcvItemBorderVertical, 5);
        canTagClick = typedArray.getBoolean(R.styleable.SingleLineMultiLineView_tcvCanTagClick, true);
        rightResId = typedArray.getResourceId(R.styleable.SingleLineMultiLineView_tcvRightResId, arrowRightResId);
        singleLine = typedArray.getBoolean(R.styleable.SingleLineMultiLineView_tcvSingleLine, false);
        showRightImage = typedArray.getBoolean(R.styleable.SingleLineMultiLineView_tcvShowRightImg, false);
        showEndText = typedArray.getBoolean(R.styleable.SingleLineMultiLineView_tcvShowEndText, true);
        endTextValue = typedArray.getString(R.styleable.SingleLineMultiLineView_tcvEndText);
        tagResId = typedArray.getResourceId(R.styleable.SingleLineMultiLineView_tcvTagResId, tagLayoutResId);
        hidePartTextView = typedArray.getBoolean(R.styleable.SingleLineMultiLineView_tcvHidePartTextView, true);
        // The TypedArray must be recycled once read; it may not be used after this.
        typedArray.recycle();
        
        
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Quarter of the screen width after subtracting 75dp, e.g. a 1080px screen at density 3
        // gives (1080 - 225) / 4 = 213px.
        tagWidth = (wm.getDefaultDisplay().getWidth() - DimensionUtil
                .dpToPx(getContext(), 15 * 5)) / 4;
        
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    /**
     * Left empty because onMeasure already positions every child with child.layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// we've done this in onMeasure
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // max width and height
        int maxWidth = 0;
        int maxHeight = 0;
        // width and height mode
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Stored in fields so the layout helpers can read the spec sizes.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Measuring first gives every existing child, including an end text kept from an earlier
        // pass, a measured size before it is read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        if(singleLine) {
	        	// The arrow is created, measured and added only on the first single-line pass;
	        	// later passes reuse it.
	        	if(showRightImage && rightImage == null) {
	           	rightImage = new ImageView(getContext());
	           	rightImage.setImageResource(rightResId);
	           	rightImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	            rightImage.setScaleType(ScaleType.CENTER_INSIDE);
	          	 measureChild(rightImage, widthMeasureSpec, heightMeasureSpec);
	          	 rightImageWidth = rightImage.getMeasuredWidth();
	          	 rightImageHeight = rightImage.getMeasuredHeight();
	
	            //添加到容器中
	            addView(rightImage);
	        	}
        	
	        	// Reuses the end text from a previous pass; its size comes from measureChildren
	        	// above.
	        	if(showEndText && endTextChild != null) {
	        		endText = endTextChild;
	        		endTextHeight = endText.getMeasuredHeight();
	        		endTextWidth = endText.getMeasuredWidth();
	        	} else if(showEndText) {
	        		// Inflated with a null parent, so the layout root must be a TextView and gets
	        		// no parent layout params, hence the explicit WRAP_CONTENT params below.
	        		endText = (TextView)inflater.inflate(tagResId, null);
	        		// Styling is applied only to the default tag layout; a custom tcvTagResId
	        		// layout keeps its own look.
	        		if(tagResId == tagLayoutResId) {
		        		endText.setBackgroundResource(tagBackgroundRes);
		        		endText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		          	endText.setTextColor(normalTextColor);
	        		}
	        		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
	      				  ViewGroup.LayoutParams.WRAP_CONTENT);
	        		endText.setLayoutParams(layoutParams);
	        		// A null or empty tcvEndText falls back to an ellipsis.
	        		if(endTextValue != null && !"".equals(endTextValue)) {
	        			endText.setText(endTextValue);
	        		} else {
		        		endText.setText(" … ");
	        		}
               measureChild(endText, widthMeasureSpec, heightMeasureSpec);
               endTextHeight = endText.getMeasuredHeight();
               endTextWidth = endText.getMeasuredWidth();
               //添加到容器中
               addView(endText);
               // Remembered so the next pass takes the reuse branch instead of inflating and
               // adding a duplicate.
               endTextChild = endText;
	        	 
	        		endText.setOnClickListener(new EndTextClickListener(this));
	        	}
        }
        
        // The measured width is always the spec size; the height is the spec size for EXACTLY and
        // otherwise the content height returned here.
        if (singleLine) {
            maxHeight = layoutSingleLine(maxHeight);
        } else {
            maxHeight = layoutMultiLine(maxWidth, maxHeight);
        }

        // wrap_content
        setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? height : maxHeight);
    }
        
	/**
	 * Places tags on one row, reserving space for the end text and arrow, and returns the content
	 * height. Only children whose tag equals 1 are laid out by the loop; the end text and arrow
	 * are positioned after it.
	 */
	private int layoutSingleLine(int maxHeight) {
		int sumX;
		sumX = 0 + this.tagSpacing;
		int sizeWidth;
		if(getChildCount() == 0) {
			sizeWidth = 0;
		} else {
			int tempWidth = 0;
			for(int m = 0; m < getChildCount(); m++) {
				View child = getChildAt(m);
				// Tags are cast to Integer here, so a non-Integer tag throws ClassCastException.
				if(child.getTag() != null && ((Integer) child.getTag()).intValue() == 1) {
					tempWidth += child.getMeasuredWidth() + this.tagSpacing;
				}
			}
			// Total tag width, e.g. three 100px tags with tagSpacing 6 and horizontalSpacing 8
			// give 3 * 106 + 16 = 334.
			sizeWidth = tempWidth + this.horizontalSpacing * 2;
		}
		int sizeHeight = this.verticalSpacing;
		// When all tags fit, e.g. 334 < 720 - 40, the end text is hidden and no width is reserved
		// for it.
		if(sizeWidth < width - rightImageWidth) {
			//不显示最后一个标签
			if(endText != null) {
				// The view stays a child, so it is collapsed to an empty rectangle instead of
				// being removed.
				endText.layout(0, 0, 0, 0);
			}
			endText = null;
			endTextWidth = 0;
		}
		for (int i = 0; i < getChildCount(); i++) {
		    View child = getChildAt(i);
		    int childWidth = child.getMeasuredWidth();
		    int childHeight = child.getMeasuredHeight();
	
		    // The row bottom comes from the first child's height plus tagSpacing; later children
		    // are bottom-aligned to it.
		    if (i == 0) {
		        sumX += childWidth;
		        sizeHeight = (childHeight + this.tagSpacing);
		    } else {
		        sumX += childWidth + this.horizontalSpacing;
		    }
		    if (child.getTag() != null && Integer.parseInt(String.valueOf(child.getTag())) == 1) {
		        // With hidePartTextView, the first tag that would leave no room for the spacings,
		        // end text and arrow stops the loop, so it and every later tag keep their previous
		        // bounds.
		        if (hidePartTextView && (sumX + this.tagSpacing + this.horizontalSpacing + this.tagSpacing + endTextWidth + rightImageWidth >= width)) {
		            // Backs the overflowing tag out of sumX so the end text is placed after the
		            // last tag actually laid out.
		            sumX -= (childWidth + this.tagSpacing);
		            break;
		        } else {
		            // Right edge is sumX plus horizontalSpacing and bottom is the shared row
		            // bottom.
		            child.layout(sumX - childWidth + this.horizontalSpacing, sizeHeight
		                    - childHeight, sumX + this.horizontalSpacing, sizeHeight);
		            if (i == 0) {
		                LogUtil.debug("multi", String.valueOf(this.tagSpacing) + "#"
		                        + String.valueOf(this.horizontalSpacing) + "#"
		                        + String.valueOf(sumX)
		                        + "#"
		                        + String.valueOf(sumX
		                                + this.horizontalSpacing));
		            }
		        }
		    }
		 }
		if(endText != null) {
			// Placed after the last laid-out tag with a tagSpacing + verticalSpacing gap,
			// bottom-aligned with the row.
			endText.layout(sumX + this.tagSpacing + this.verticalSpacing, sizeHeight - endTextHeight, 
            		sumX + this.tagSpacing + this.verticalSpacing + endTextWidth, sizeHeight);
		}
		// Adds bottom padding, e.g. a 40px first tag with tagSpacing 6 gives 46 + 6 = 52.
		maxHeight = this.tagSpacing + sizeHeight;
		if(rightImage != null) {
			// Inset tagSpacing from the right edge and centered vertically, e.g. maxHeight 52 and
			// a 24px image gives top 14.
			rightImage.layout(width - rightImageWidth - this.tagSpacing, (maxHeight - rightImageHeight) / 2, 
				width - this.tagSpacing, ((maxHeight - rightImageHeight) / 2) + rightImageHeight);
		}
	
		return maxHeight;
	}
	
	/**
	 * Lays children left to right, starting a new row when the running x plus tagSpacing and
	 * horizontalSpacing passes width, and returns the content height; maxWidth is not read.
	 */
	private int layoutMultiLine(int maxWidth, int maxHeight) {
		int sumX;
		int sizeWidth;
		int sizeHeight;
		sumX = 0;
		sizeWidth = width;
		sizeHeight = this.verticalSpacing;
   
		for (int i = 0; i < getChildCount(); i++) {
		    
		    View child = getChildAt(i);
		    int childWidth = child.getMeasuredWidth();
		    int childHeight = child.getMeasuredHeight();
		    
		    // The first child also fixes the first row's bottom below.
		    if (i == 0) {
		        sumX += (childWidth+this.tagSpacing);
		    } else {
		        sumX += (childWidth+this.horizontalSpacing);
		    }
		    
		    if (i == 0) {
		        sizeHeight = childHeight + this.tagSpacing;
		    }
		    //当超过限定宽度时,然后进行换行操作
		    if ((sumX + this.tagSpacing + this.horizontalSpacing) > sizeWidth) {
		   
		        // A wrapped row restarts at tagSpacing and moves the row bottom down by the
		        // child's height plus verticalSpacing, so each new row's height comes from the
		        // child that wrapped.
		        sumX = 0 + this.tagSpacing;
		        sizeHeight += (childHeight + this.verticalSpacing);
		        child.layout(sumX + this.horizontalSpacing, sizeHeight - childHeight, sumX + childWidth + this.horizontalSpacing, sizeHeight);
		        // After a wrap sumX omits horizontalSpacing; the next child adds its own spacing
		        // when advanced.
		        sumX = sumX + childWidth;
		        if (i == 0) {
		            LogUtil.debug("multi", String.valueOf(this.tagSpacing), String.valueOf(this.horizontalSpacing), String.valueOf(sumX), String.valueOf(sumX + this.horizontalSpacing));
		        }
		    } else {
		        // Bottom-aligned to the current row, ending at sumX plus horizontalSpacing.
		        child.layout(sumX - childWidth + this.horizontalSpacing, sizeHeight - childHeight, sumX + this.horizontalSpacing, sizeHeight);
		    }
		}
		// Content height is the last row bottom plus tagSpacing.
		maxHeight = this.tagSpacing + sizeHeight;
		return maxHeight;
	}

	@Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Delegates, so children from XML get plain ViewGroup.LayoutParams.
        return super.generateLayoutParams(attrs);
    }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Scroll events are only forwarded; no state here changes.
		if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
	}

	@Override
	public void onPageSelected(int position) {
		// Throws unless a ViewPager has been set.
		if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
		// Restores the previous tag's color before highlighting the new one; tagViews must contain
		// both indices or get throws IndexOutOfBoundsException, and currentPosition starts at 0.
		tagViews.get(currentPosition).setTextColor(normalTextColor);
		currentPosition = position;
		tagViews.get(currentPosition).setTextColor(selectedTextColor);
        viewPager.setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
	}

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int currentPosition;
	
	/**
	 * Declares no methods; it only types the listener field.
	 */
	public interface OnSelectListener{
	}
}
