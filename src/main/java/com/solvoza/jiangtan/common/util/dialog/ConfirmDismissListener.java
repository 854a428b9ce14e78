/*
 * Default click listener of the normal panel's ok button, set in the MessageDialog constructor; it
 * only dismisses the dialog it was created with.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.view.View;

final class ConfirmDismissListener
  implements View.OnClickListener
{
  final MessageDialog dialog;

  ConfirmDismissListener(MessageDialog paramMessageDialog)
  {
    this.dialog = paramMessageDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
