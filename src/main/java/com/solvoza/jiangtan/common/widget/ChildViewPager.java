/*
 * A ViewPager that never intercepts touches from its children, reports near-stationary taps to an
 * optional listener and swallows IllegalArgumentException from its own touch handling.
 * dispatchTouchEvent records the down point and the latest point of every event. On ACTION_UP it
 * compares the two before passing the event on as usual.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends android.support.v4.view.ViewPager {

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    private boolean scrollLocked = false;

    public ChildViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views handle every gesture first; the pager pages only with
        // events that no child consumes.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastPoint.x = event.getX();
        lastPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
        }
        if(event.getAction()== MotionEvent.ACTION_MOVE){
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            // A tap is an up less than 5 pixels from the down point on both axes, e.g. down
            // (100,50) and up (103,54) fires onTap; the event is still dispatched afterwards.
            if((Math.abs(downPoint.x - lastPoint.x) < 5) && (Math.abs(downPoint.y - lastPoint.y) < 5) && tapListener != null){
                tapListener.onTap();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            // An IllegalArgumentException thrown by the superclass is dropped, and the event is
            // reported as not handled.
            result = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }
        return result;
    }

    public interface OnTapListener{
        public void onTap();
    }
    private OnTapListener tapListener;

    public final void setOnTapListener(OnTapListener listener){
        tapListener = listener;
    }
}
