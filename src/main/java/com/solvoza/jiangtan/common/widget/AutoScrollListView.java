/*
 * Defers a scroll to a list position until the next layout pass. scrollToPositionOnLayout stores
 * the target and requests layout. layoutChildren then consumes it once and moves the list only
 * when the target row is outside the rows just laid out.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoScrollListView extends ListView {

  public AutoScrollListView(Context context) {
    super(context);
  }

  public AutoScrollListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private int pendingPosition = -1;

  public final void scrollToPositionOnLayout(int position) {
    pendingPosition = position;
    requestLayout();
  }

  @Override
  protected void layoutChildren() {
    super.layoutChildren();
    if (pendingPosition != -1) {
      int pos = pendingPosition;
      pendingPosition = -1;
      // The first visible row counts as not visible (+1), so a target sitting at the top edge,
      // which may be partly cut off, still causes a scroll.
      int first = getFirstVisiblePosition() + 1;
      int last = getLastVisiblePosition();
      if (pos < first || pos > last) {
        // Places the target a third of the way down, e.g. 300px from the top when the height is
        // 900; the second layout pass applies the new selection.
        setSelectionFromTop(pos, (int) (getHeight() * 0.33f));
        super.layoutChildren();
      }
    }
  }

}
