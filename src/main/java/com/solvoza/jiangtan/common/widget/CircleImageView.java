/*
 * Draws an ImageView's drawable either clipped to a circle or as a rounded rectangle, chosen by an
 * integer style attribute. The constructor reads the corner radius and the shape. onMeasure
 * squares the view for circles, and onSizeChanged sizes the rectangle for the rounded shape.
 * onDraw turns the drawable into a bitmap, wraps it in a clamped BitmapShader scaled to cover the
 * view and paints the shape with it. Shape and corner radius are saved and restored in a Bundle
 * along with the superclass state.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.solvoza.jiangtan.R;

import java.io.ByteArrayOutputStream;

public class CircleImageView extends ImageView {

	/**
	 * Holds TYPE_CIRCLE or TYPE_ROUND; any other value matches neither branch in onMeasure or in
	 * the shader scaling, and takes the circle path in onDraw.
	 */
	private int type;
	private static final int TYPE_CIRCLE = 0;
	private static final int TYPE_ROUND = 1;
	// 边框直径
	private int diameter;
	/**
	 * Half of diameter, set only in onMeasure for circles; onDraw uses it both as the centre
	 * coordinate and as the radius.
	 */
	private int radius;
	// 圆角边框弧度
	private int borderRadius;
	private Paint paint;
	private BitmapShader shader;
	private Matrix shaderMatrix = new Matrix();
	// 圆角边框矩形大小
	private RectF borderRect;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Attributes are read by index 0 and 1, so they depend on the attribute order in the
		// ChangeImageView styleable. Reordering that styleable changes what is read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ChangeImageView);
		// The fallback converts 10dp with the display density, e.g. 30px at density 3.
		borderRadius = typedArray.getDimensionPixelSize(
				0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						10, getResources().getDisplayMetrics()));// 默认为10DP
		type = typedArray.getInt(1,
				TYPE_CIRCLE);// 默认为Circle
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (type == TYPE_CIRCLE) {
			// Circles take the smaller measured side, e.g. 200x120 becomes 120x120 with radius 60;
			// rounded rectangles keep the superclass measurement.
			diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
			radius = diameter / 2;
			setMeasuredDimension(diameter, diameter);
		} 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn for a missing drawable, a view not yet sized or a drawable with a zero
		// intrinsic side; createBitmap in drawableToBitmap would throw on a zero size.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0
				|| getDrawable().getIntrinsicHeight() == 0
				|| getDrawable().getIntrinsicWidth() == 0)
			return;
		Drawable drawable = getDrawable();
		if (drawable != null) {
			Bitmap bitmap = drawableToBitmap(drawable);
			if (bitmap != null) {
				shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				float scale = 1.0f;
				if (type == TYPE_CIRCLE) {
					int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
					// Scales the bitmap's shorter side to the diameter, e.g. a 400x300 bitmap in a
					// 120 diameter gives 0.4, so 300 becomes 120 and the excess width falls
					// outside the circle.
					scale = diameter * 1.0f / bitmapSize;
				} else if (type == TYPE_ROUND) {
					if (bitmap.getWidth() != getWidth()
							|| bitmap.getHeight() != getHeight()) {
						// Takes the larger axis ratio so the bitmap covers the whole rectangle,
						// e.g. 100x50 into 200x200 gives max(2,4)=4.
						scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
								getHeight() * 1.0f / bitmap.getHeight());
					}
				}
				// Scaling is uniform from the origin with no translation, so any overflow is cut
				// from the right and bottom edges.
				shaderMatrix.setScale(scale, scale);
				shader.setLocalMatrix(shaderMatrix);
				paint.setShader(shader);
				bitmap.isRecycled();
			}
		}
		if (type == TYPE_ROUND) {
			// borderRect is filled only by onSizeChanged, and only for the rounded type.
			canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
		} else {
			// The circle is centred at (radius, radius), inside the top-left square that onMeasure
			// produced.
			canvas.drawCircle(radius, radius, radius, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 圆角边框大小赋值
		if (type == TYPE_ROUND)
			borderRect = new RectF(0, 0, w, h);
	}

	/**
	 * drawable转bitmap
	 */
	private static Bitmap drawableToBitmap(final Drawable drawable) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// A BitmapDrawable's own bitmap is returned unchanged, so its pixel size, not the view's,
		// drives the scale computed in onDraw.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();

			// Opaque drawables render into the two-byte RGB_565 format; all others use ARGB_8888
			// to keep alpha.
			Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
					: Bitmap.Config.RGB_565;
			Bitmap bitmap = null;
			try {
				bitmap = Bitmap.createBitmap(width, height, config);
				if (bitmap == null) {
					return null;
				}
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, width, height);
				drawable.draw(canvas);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
				// The size of an 80-quality JPEG encoding in whole kilobytes; integer division
				// rounds down first, so 410,000 bytes gives 400 and 410,624 gives 401.
				double srcSize = baos.toByteArray().length / 1024;
				if (srcSize > 400) {
					// per is how many times the encoding exceeds 400 KB; e.g. 900 KB gives 2.25,
					// and its square root 1.5 divides each side.
					double per = srcSize / 400;
					double cutWidth = bitmap.getWidth() / Math.sqrt(per);
					double cutHeight = bitmap.getHeight() / Math.sqrt(per);
					float sx = ((float) cutWidth) / bitmap.getWidth();
					float sy = ((float) cutHeight) / bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.postScale(sx, sy);
					float a = bitmap.getWidth();
					float b = bitmap.getHeight();
					matrix.reset();
					Bitmap destBitmap = Bitmap.createBitmap(bitmap, 0, 0,
							(int) a, (int) b, matrix, true);
					bitmap = destBitmap;
				}
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				bitmap = null;
			}
			return bitmap;
		}
	}

	private static final String STATE_INSTANCE = "state_instance";
	private static final String STATE_TYPE = "state_type";
	private static final String STATE_BORDER_RADIUS = "state_border_radius";

	/**
	 * The superclass state is nested in the Bundle under its own key, so onRestoreInstanceState
	 * must unwrap it before passing it up.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
		bundle.putInt(STATE_TYPE, type);
		bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(((Bundle) state)
					.getParcelable(STATE_INSTANCE));
			this.type = bundle.getInt(STATE_TYPE);
			this.borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

}
