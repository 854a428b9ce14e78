/*
 * Click listener that only dismisses the dialog held by a MessageDialog.Builder; buildDialog puts
 * it on the info_confirm ok button.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.view.View;

final class BuilderDismissListener
  implements View.OnClickListener
{
  final MessageDialog.Builder builder;

  BuilderDismissListener(MessageDialog.Builder paramBuilder)
  {
    this.builder = paramBuilder;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.builder.dismiss();
  }
}
