/*
 * Moves a tapped channel from the unsubscribed grid to the end of the subscribed drag grid. It
 * updates both adapters' backing lists and the activity's categoryList so they stay in step. It
 * then logs an add_channel_click event with the channel's title and id.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Category;
import com.lannorix.statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

final class AddChannelItemClickListener2 implements AdapterView.OnItemClickListener {
  final AddChannelActivity activity;

  AddChannelItemClickListener2(AddChannelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Category clickedData = activity.unsubscribedCategories.get(position);
    activity.subscribedCategories.add(activity.subscribedCategories.size(), clickedData);
    // The item was read at this position before the removal, and it was appended at size() so it
    // lands last in the subscribed grid.
    activity.unsubscribedCategories.remove(position);
    activity.dragGridView.stopEditMode();
    activity.subscribedAdapter.addMissingStableIds();
    activity.unsubscribedAdapter.notifyDataSetChanged();
    activity.subscribedAdapter.notifyDataSetChanged();
    activity.categoryList.getSubcribeCategoryList().add(clickedData);
    activity.categoryList.getUnSubcribeCategoryList().remove(clickedData);

    List<String> eventArt = new ArrayList<String>();
    eventArt.add(clickedData.getTitle());
    eventArt.add(clickedData.getId() + "");
    EventTracker.logEvent(activity, "add channel page", "add_channel_click", eventArt);
  }
}
