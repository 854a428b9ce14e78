/*
 * Click listener that performs a click on MessageDialog's static checkbox, so tapping the row
 * around the box toggles the box itself.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.view.View;

final class CheckItemClickListener
  implements View.OnClickListener
{
  final MessageDialog dialog;

  CheckItemClickListener(MessageDialog paramMessageDialog)
  {
    this.dialog = paramMessageDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    MessageDialog.updateCheckBox.performClick();
  }
}
