/*
 * Draws a bitmap image cropped to a circle, with an optional ring border, in place of the plain
 * ImageView drawing. The constructor reads the border width and two colors from the
 * roundedimageview attributes, using -1 to mean "not set". onDraw scales the bitmap into a square
 * as wide as the smaller view side, masks it through a circle and paints the result at the
 * top-left corner. The ring is added only when a border color was given.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvoza.jiangtan.R;

public class RoundImageView2 extends ImageView {

	private int borderWidth = 0;
	/**
	 * Marks a color attribute that was not set; -1 is also opaque white as an ARGB int, so a white
	 * border color counts as unset.
	 */
	private int unsetColor = -1;
	private int borderColor = 0;
	private int secondaryColor = 0;
	private Bitmap scaledBitmap;
	private int viewWidth;
	private int viewHeight;
	private int size = 0;
	private int diameter = 0;

	public RoundImageView2(Context context) {
		this(context, null);
	}

	public RoundImageView2(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView2(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.roundedimageview);
		this.borderWidth = typedArray.getDimensionPixelSize(0, 0);
		this.borderColor = typedArray.getColor(2,
				this.unsetColor);
		this.secondaryColor = typedArray.getColor(1,
				this.unsetColor);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		BitmapDrawable bitmapDrawable = null;
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		if ((drawable instanceof LayerDrawable)) {
			drawable.draw(canvas);
			return;
		}
		if ((getWidth() == 0) || (getHeight() == 0)) {
			return;
		}
		measure(0, 0);
		// Nine-patch drawables are skipped, and nothing is drawn for them.
		if (drawable.getClass() == NinePatchDrawable.class) {
			return;
		}
		// Any other drawable that is not a BitmapDrawable is drawn as it is, with no crop or border.
		if (!(drawable instanceof BitmapDrawable)) {
			drawable.draw(canvas);
			return;
		}
		bitmapDrawable = (BitmapDrawable) drawable;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		this.viewWidth = getWidth();
		this.viewHeight = getHeight();
		this.size = Math.min(this.viewWidth, this.viewHeight);
		this.diameter = Math.min(this.viewWidth, this.viewHeight);
		// The bitmap is stretched to size × size, so a non-square source loses its aspect ratio
		// before it is cropped.
		this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.size,
				this.size, false);
		Bitmap scaled = this.scaledBitmap;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap circleBitmap = Bitmap.createBitmap(this.size, this.size,
				Bitmap.Config.ARGB_8888);
		Canvas canvas1 = new Canvas(circleBitmap);
		canvas1.drawCircle(this.size / 2, this.size / 2, this.size / 2,
				paint);
		// SRC_IN keeps the bitmap only where the circle already has pixels, which leaves the
		// corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas1.drawBitmap(scaled, 0, 0, paint);
		canvas.drawBitmap(circleBitmap, 0, 0, null);
		if (this.borderColor != unsetColor) {
			// Places the stroke center half a border width inside the edge so the ring stays
			// within the circle: size 100 and borderWidth 6 give 50 − 6 + 3 = 47, and the stroke
			// covers radii 44 to 50.
			int radius = this.size / 2 - this.borderWidth + this.borderWidth / 2;
			int color = this.borderColor;
			Paint borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			borderPaint.setFilterBitmap(true);
			borderPaint.setDither(true);
			borderPaint.setColor(color);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(this.borderWidth);
			canvas.drawCircle(this.size / 2, this.diameter / 2, radius,
					borderPaint);
		}
	}

}
