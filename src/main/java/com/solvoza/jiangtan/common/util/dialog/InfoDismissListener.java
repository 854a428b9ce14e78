/*
 * Click listener that only dismisses the builder's dialog; buildDialog puts it on the ok button of
 * the info type.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.view.View;

final class InfoDismissListener
  implements View.OnClickListener
{
  final MessageDialog.Builder builder;

  InfoDismissListener(MessageDialog.Builder paramBuilder)
  {
    this.builder = paramBuilder;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.builder.dismiss();
  }
}
