/*
 * Wrapper that MessageDialog installs whenever an ok or cancel listener is set. It dismisses the
 * dialog first, then passes the same click to the wrapped listener if one was given.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.view.View;

final class DismissForwardListener
  implements View.OnClickListener
{
  final MessageDialog dialog;
  final View.OnClickListener listener;

  DismissForwardListener(MessageDialog paramMessageDialog, View.OnClickListener paramOnClickListener)
  {
    this.dialog = paramMessageDialog;
    this.listener = paramOnClickListener;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    if (this.listener != null)
      this.listener.onClick(paramView);
  }
}
