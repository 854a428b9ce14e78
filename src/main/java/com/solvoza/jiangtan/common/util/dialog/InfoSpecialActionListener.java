/*
 * Click listener for the ok button of the info_special type. It dismisses the builder's dialog
 * first, then runs the given callback unless that callback is null.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.view.View;

final class InfoSpecialActionListener
  implements View.OnClickListener
{
  final MessageDialog.Builder builder;
  final ActionCallback callback;
  final String text;

  InfoSpecialActionListener(MessageDialog.Builder paramBuilder, ActionCallback paramActionCallback)
  {
    this.builder = paramBuilder;
    this.callback = paramActionCallback;
    this.text = null;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.builder.dismiss();
    if (this.callback != null)
      this.callback.onAction();
  }
}
