/*
 * Handles a tap on a subscribed channel. The category moves to the unsubscribed side unless it is
 * a system category, and the removal is logged as an analytics event.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Category;
import com.lannorix.statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

final class AddChannelItemClickListener implements AdapterView.OnItemClickListener {
	final AddChannelActivity activity;

	AddChannelItemClickListener(AddChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position i indexes subscribedCategories, so this listener belongs on the view backed
		// by that list.
		Category category = this.activity.subscribedCategories.get(i);
		if (!category.isSysCategory()) {
			this.activity.unsubscribedCategories.add(category);
			this.activity.subscribedCategories.remove(i);
			this.activity.subscribedAdapter.notifyDataSetChanged();
			this.activity.unsubscribedAdapter.notifyDataSetChanged();
			// The same move is made on categoryList so its two lists stay in step with the adapter
			// lists.
			this.activity.categoryList.getSubcribeCategoryList().remove(category);
			this.activity.categoryList.getUnSubcribeCategoryList().add(category);
			List stats = new ArrayList();
			stats.add(category.getTitle());
			stats.add(category.getId() + "");
			EventTracker.logEvent(this.activity, "add channel page", "remove_channel_click", stats);
		}
	}
}
