/*
 * A ViewPager that takes every touch away from its children and stops its parent from intercepting
 * during a gesture. It treats an up at exactly the down point as handled without running the
 * pager's own handling.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

class ContentViewPage extends ViewPager {

  private PointF downPoint = new PointF();
  private PointF lastPoint = new PointF();

  public ContentViewPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Always intercepting means children never receive touches; every event goes to onTouchEvent.
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    lastPoint.x = event.getX();
    lastPoint.y = event.getY();
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downPoint.x = event.getX();
      downPoint.y = event.getY();
      // The parent is asked on down and again on every move, so it cannot take over the gesture
      // midway.
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    if (event.getAction() == MotionEvent.ACTION_MOVE) {

      getParent().requestDisallowInterceptTouchEvent(true);
    }
    // Only an exact match of coordinates counts; a one-pixel drift passes the up on to the
    // superclass.
    if ((event.getAction() == MotionEvent.ACTION_UP) && (downPoint.x == lastPoint.x)
        && (downPoint.y == lastPoint.y)) {
      return true;
    }
    return super.onTouchEvent(event);
  }
}
