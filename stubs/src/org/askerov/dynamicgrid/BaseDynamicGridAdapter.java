/*
 * Stands in for the base adapter BaseDynamicGridAdapter of the
 * dynamic-grid library org.askerov.dynamicgrid, which no registry serves. Own code written from
 * its subclass in the project (adapters/ChannelGridAdapter) and from DynamicGridView here.
 */
package org.askerov.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter of a DynamicGridView. The subclass holds the items (getCount/getItem/getView), moves one
 * in {@link #reorderItems(int, int)} and tells the column count in {@link #getColumnCount()}.
 * This class keeps a stable id per item, so an item keeps its id while it is dragged to other positions.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

	private final HashMap<Object, Integer> ids = new HashMap<Object, Integer>();
	private int nextId;

	/** Moves the item at oldPosition to newPosition. */
	public abstract void reorderItems(int oldPosition, int newPosition);

	public abstract int getColumnCount();

	/** Forgets every item's id. */
	protected final void clearStableIdMap() {
		ids.clear();
	}

	/** Gives each item of the list an id, unless it has one. */
	protected final void addAllStableId(List<?> items) {
		for (Object item : items) {
			if (!ids.containsKey(item)) {
				ids.put(item, nextId++);
			}
		}
	}

	/** Gives an id to each item the adapter holds now that has none yet. */
	public final void addMissingStableIds() {
		for (int position = 0; position < getCount(); position++) {
			Object item = getItem(position);
			if (!ids.containsKey(item)) {
				ids.put(item, nextId++);
			}
		}
	}

	@Override
	public final long getItemId(int position) {
		if (position < 0 || position >= getCount()) {
			return INVALID_ROW_ID;
		}
		Integer id = ids.get(getItem(position));
		return id == null ? INVALID_ROW_ID : id;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	private static final long INVALID_ROW_ID = android.widget.AdapterView.INVALID_ROW_ID;
}
