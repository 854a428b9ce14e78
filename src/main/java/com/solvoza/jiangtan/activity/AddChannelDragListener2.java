package com.solvoza.jiangtan.activity;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Drop listener that stops the drag grid view's edit mode.
 */
final class AddChannelDragListener2 implements DynamicGridView.OnDropListener {
  final AddChannelActivity activity;

  AddChannelDragListener2(AddChannelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onActionDrop() {
    activity.dragGridView.stopEditMode();
  }
}
