/*
 * Stands in for DynamicGridView of the dynamic-grid library org.askerov.dynamicgrid, which no
 * registry serves. Own code written from the project's callers (activity/AddChannelActivity and
 * its listeners): startDrag(int), stopEditMode(), isEditMode(), setOnDragListener and
 * setOnDropListener.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView whose items can be dragged to new places. {@link #startDrag(int)} (called from a long
 * press) enters edit mode and picks up the item; while the finger moves, each cell it enters takes
 * the item: the adapter ({@link BaseDynamicGridAdapter#reorderItems(int, int)}) moves it there
 * and the drag listener is told.
 * Lifting the finger drops it and calls the drop listener. {@link #stopEditMode()} leaves edit mode.
 */
public class DynamicGridView extends GridView {

	/** Told when a drag starts and each time the dragged item moves to another position. */
	public interface OnDragListener {
		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	/** Told when the dragged item is let go. */
	public interface OnDropListener {
		void onActionDrop();
	}

	private static final float DRAG_ALPHA = 0.5f;

	private boolean editMode;
	private int dragPosition = INVALID_POSITION;
	private OnDragListener dragListener;
	private OnDropListener dropListener;

	public DynamicGridView(Context context) {
		super(context);
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The adapter's column count ({@link BaseDynamicGridAdapter#getColumnCount()}) becomes the grid's. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof BaseDynamicGridAdapter) {
			setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
		}
	}

	public final void setOnDragListener(OnDragListener listener) {
		dragListener = listener;
	}

	public final void setOnDropListener(OnDropListener listener) {
		dropListener = listener;
	}

	public final boolean isEditMode() {
		return editMode;
	}

	/** Ends a drag still running (without a drop) and leaves edit mode. */
	public final void stopEditMode() {
		endDrag();
		editMode = false;
	}

	/** Enters edit mode and picks up the item at the position; the next touch moves carry it. */
	public final void startDrag(int position) {
		if (position < 0 || getAdapter() == null || position >= getAdapter().getCount()) {
			return;
		}
		editMode = true;
		dragPosition = position;
		markDragged();
		if (dragListener != null) {
			dragListener.onDragStarted(position);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				moveTo(pointToPosition((int) event.getX(), (int) event.getY()));
				break;
			case MotionEvent.ACTION_UP:
				endDrag();
				if (dropListener != null) {
					dropListener.onActionDrop();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
		}
		return true;
	}

	private void moveTo(int target) {
		if (target == INVALID_POSITION || target == dragPosition || !(getAdapter() instanceof BaseDynamicGridAdapter)) {
			return;
		}
		int from = dragPosition;
		((BaseDynamicGridAdapter) getAdapter()).reorderItems(from, target);
		dragPosition = target;
		if (dragListener != null) {
			dragListener.onDragPositionsChanged(from, target);
		}
		// The views are rebound after the adapter's change; the dragged look follows the item.
		post(new Runnable() {
			@Override
			public void run() {
				markDragged();
			}
		});
	}

	private void markDragged() {
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			child.setAlpha(getFirstVisiblePosition() + index == dragPosition ? DRAG_ALPHA : 1f);
		}
	}

	private void endDrag() {
		dragPosition = INVALID_POSITION;
		markDragged();
	}
}
