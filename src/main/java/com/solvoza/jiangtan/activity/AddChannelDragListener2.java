package com.solvoza.jiangtan.activity;

import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Grid callback that forwards a() to the drag grid view.
 */
final class AddChannelDragListener2 implements DynamicGridView.c_2 {
  final AddChannelActivity activity;

  AddChannelDragListener2(AddChannelActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.dragGridView.a();
  }
}
