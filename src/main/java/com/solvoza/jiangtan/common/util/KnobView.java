/*
 * Image view that shows its bitmap centered and lets the user turn it by dragging around the
 * view's center. The accumulated angle is kept in rotation, from 0 to below 360. onSizeChanged
 * centers the drawable once and applies any stored rotation through the shared image matrix. The
 * touch listener then post-rotates that same matrix by each change in finger angle.
 */
package com.solvoza.jiangtan.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class KnobView extends ImageView {

	private float rotation;

	private int viewWidth;

	private int viewHeight;

	private Matrix matrix;

	private Bitmap bitmap;

	private OnRotateListener rotateListener;
	
	private boolean rotatable = true;

	public KnobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setScaleType(ScaleType.MATRIX);
		if (matrix == null) {
			matrix = new Matrix();
		} else {
			matrix.reset();
		}
		this.setOnTouchListener(new RotateTouchListener());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs only for the first non-zero size, so later resizes do not re-center the image; the
		// drawable must be a BitmapDrawable or the cast fails.
		if (viewHeight == 0 || viewWidth == 0) {
			viewHeight = h;
			viewWidth = w;
			Drawable drawable = this.getDrawable();
			if (drawable != null) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
				// Integer division before conversion: a 300px view and a 101px bitmap give 150 -
				// 50 = 100.
				float dx = viewWidth / 2 - bitmap.getWidth() / 2;
				float dy = viewHeight / 2 - bitmap.getHeight() / 2;
				matrix.postTranslate(dx, dy);
				this.setImageMatrix(matrix);
				matrix.postRotate(rotation, viewWidth / 2, viewHeight / 2);
				this.setImageMatrix(matrix);
			}
		}
	}

	private final class RotateTouchListener implements OnTouchListener {

		private double lastAngle;

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Y is flipped against the view height so angles grow counterclockwise, as in math
				// coordinates.
				lastAngle = calcAngle(event.getX(), viewHeight - (double) event.getY());

				if (rotateListener != null) {
					OnRotateListener listener = rotateListener;
					float currentRotation = rotation;
				}
				// Returning false on the down event when not rotatable means the view receives no
				// further events for that gesture.
				if (!rotatable) {
					return false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				double angle = calcAngle(event.getX(), viewHeight - (double) event.getY());
				// The matrix takes the raw difference, which looks the same as the wrapped one
				// because the two differ by 360 degrees.
				float distance = (float) (lastAngle - angle);
				matrix.postRotate(distance, viewWidth / 2, viewHeight / 2);
				setImageMatrix(matrix);
				
				// See if goes across 360 degree line
				if (distance > 300) {
					distance -= 360;
				} else if (distance < -300) {
					distance += 360;
				}
				
				// Get progress
				rotation += distance;
				// Java's % keeps the sign, so -10 stays -10 here and the next step turns it into
				// 350.
				rotation = rotation % 360;
				if (rotation < 0) {
					rotation += 360;
				}
			
				lastAngle = angle;
				break;
			case MotionEvent.ACTION_UP:
				if (rotateListener != null) {
					OnRotateListener listener = rotateListener;
					float currentRotation = rotation;
				}
				break;
			}
			return true;
		}

		// 以视图中心为原点计算触摸点所在的角度（0~360度）
		private double calcAngle(double x, double y) {
			x -= viewWidth / 2d;
			y -= viewHeight / 2d;

			double hypotenuse = Math.hypot(x, y);

			// The quadrant comes from the signs of x and y. asin gives -90 to 90, mapped per
			// quadrant into 0 to 360; for example (-1, 1) gives 180 - 45 = 135.
			int tag = x >= 0 ? (y >= 0 ? 1 : 4) : (y >= 0 ? 2 : 3);

			double angle;
			switch (tag) {
			case 2:
				angle = 180 - Math.asin(y / hypotenuse) * 180 / Math.PI;
				break;
			case 3:
				angle = 180 + Math.asin(y / hypotenuse) * -1 * 180 / Math.PI;
				break;
			case 4:
				angle = 360 + Math.asin(y / hypotenuse) * 180 / Math.PI;
				break;
			default:
				angle = Math.asin(y / hypotenuse) * 180 / Math.PI;
				break;
			}

			return angle;
		}

	}


    /**
     * 旋转监听接口
     */
    public interface OnRotateListener {
    }
}
