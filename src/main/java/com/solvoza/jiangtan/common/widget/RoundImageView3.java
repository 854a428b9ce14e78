/*
 * Rounds the corners of an ImageView. It draws the image into an offscreen layer, then erases
 * everything outside a rounded rectangle with a 2 dp radius. onSizeChanged builds the path for the
 * area outside the corners, and onDraw applies it after the normal image drawing.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solvoza.lib.util.MiscUtil;

public class RoundImageView3 extends ImageView {

	private int cornerRadius;
	/** 圆角路径 */
	private Path clipPath;
	private Paint clearPaint;

	public RoundImageView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView3(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		this.clearPaint = new Paint();
		this.clearPaint
				.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		getContext();
		this.cornerRadius = MiscUtil.dpToPx(2.0F);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if ((w == oldw) && (h == oldh))
			return;
		this.clipPath = new Path();
		this.clipPath.addRoundRect(new RectF(0.0F, 0.0F, w, h),
				this.cornerRadius, this.cornerRadius, Path.Direction.CW);
		// The inverse fill makes the path cover the area outside the rounded rectangle, which is
		// the area the CLEAR paint erases.
		this.clipPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The saved layer holds only this view's pixels, so CLEAR erases those and not what lies
		// beneath; restoreToCount then puts the layer back onto the canvas.
		int i = canvas.saveLayerAlpha(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), 255, 4);
		super.onDraw(canvas);
		// Before the first size change the path is null, and the image is drawn without rounding.
		if (this.clipPath != null)
			canvas.drawPath(this.clipPath, this.clearPaint);
		canvas.restoreToCount(i);
	}
}
