/*
 * A horizontal slider drawn from two child images: the first child is the track and the second is
 * the thumb. On the first draw each child is taken out of the layout, and its drawing cache
 * becomes the bitmap painted here. The track's left edge and bitmap width set the x range. Down,
 * move and up record the finger's x and request a redraw. onDraw then clamps x to that range and
 * paints the thumb centred on it.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class CustomSliderView extends FrameLayout implements View.OnTouchListener {

    public CustomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this turns it back on because all painting happens
        // there, and the view acts as its own touch listener.
        setWillNotDraw(false);
        this.setOnTouchListener(this);
    }

    public CustomSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        this.setOnTouchListener(this);
    }

    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private View.OnTouchListener touchListener;
    private int minValue = 0;
    private int maxValue = 100;

    /**
     * Last touch x in view coordinates, clamped into [minX, maxX] on each draw.
     */
    private float x;

    /**
     * Both stay 0 until a draw finds a track child with a bitmap; before that every x is clamped
     * to 0.
     */
    private int minX;
    private int maxX;
    private float value = -1;

    /**
     * Down, move and up are handled alike: a redraw is requested, x is recorded and the event is
     * consumed. Other actions, such as cancel, return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                invalidate();
                x = event.getX();
                result = true;
                if(touchListener != null){
                    touchListener.onTouch(v, event);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                invalidate();
                x = event.getX();
                result = true;
                if(touchListener != null){
                    touchListener.onTouch(v, event);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                invalidate();
                x = event.getX();
                result = true;
                if(touchListener != null){
                    touchListener.onTouch(v, event);
                }
                break;
            }
        }
        return result;
    }

    private int backgroundResId;
    private int foregroundResId;
    private ImageView backgroundView;
    private ImageView foregroundView;

    @Override
    protected void onDraw(Canvas canvas) {

        if(foregroundView == null){
            // The thumb at index 1 is taken first while the track still sits at index 0; swapping
            // the two blocks would shift the indices.
            foregroundView = (ImageView)this.getChildAt(1);
            this.removeView(foregroundView);
            if(foregroundView != null){
                if(foregroundResId > 0){
                    foregroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), foregroundResId);
                    foregroundView.setImageBitmap(foregroundBitmap);
                }
                foregroundView.setDrawingCacheEnabled(true);
                // A null cache leaves foregroundBitmap null, and the check at the end then skips
                // the thumb.
                foregroundBitmap = foregroundView.getDrawingCache(true);
            }

        }

        if(backgroundView == null){
            backgroundView = (ImageView)this.getChildAt(0);
            this.removeView(backgroundView);
            if(backgroundView != null){
                if(backgroundResId > 0){
                    backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), backgroundResId);
                    backgroundView.setImageBitmap(backgroundBitmap);
                }
                backgroundView.setDrawingCacheEnabled(true);
                backgroundBitmap = backgroundView.getDrawingCache(true);

                // The range runs from the track's left edge across its bitmap width, e.g. left 20
                // and a 300px bitmap allow x from 20 to 320.
                minX = backgroundView.getLeft();
                if(backgroundBitmap != null){
                    maxX = backgroundView.getLeft()+ backgroundBitmap.getWidth();
                }
            }

        }

        if(value >= 0){
            float lenth = 0;
            if(backgroundView != null && foregroundView != null){
                lenth = backgroundView.getMeasuredWidth();
            }
            float va = (lenth == 0)?0:(value-minValue)/(float)(maxValue - minValue)*lenth;

            x = va;
        }

        if(x < minX){
            x = minX;
        }else if(x > maxX){
            x  = maxX;
        }

        if (backgroundBitmap != null && backgroundView != null && canvas != null) {
            // The track is painted at minX and at the track child's top.
            canvas.drawBitmap(backgroundBitmap, minX, backgroundView.getTop(), null);
        }

        if (foregroundBitmap != null && foregroundView != null && canvas != null) {
            // Subtracting half the thumb's width centres it on x, so at x=20 a 40px-wide thumb
            // spans 0 to 40.
            canvas.drawBitmap(foregroundBitmap, x - foregroundBitmap.getWidth() / 2,  foregroundView.getTop(), null);
        }
    }

}
