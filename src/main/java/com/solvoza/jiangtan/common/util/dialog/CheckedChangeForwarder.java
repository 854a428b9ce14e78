/*
 * Checked-change listener that passes each change, with its button and new state, on to the
 * listener held in its field, and does nothing while that field is null.
 */
package com.solvoza.jiangtan.common.util.dialog;

import android.widget.CompoundButton;

final class CheckedChangeForwarder
  implements CompoundButton.OnCheckedChangeListener
{
  final CompoundButton.OnCheckedChangeListener wrappedListener = null;

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (this.wrappedListener != null)
      this.wrappedListener.onCheckedChanged(paramCompoundButton, paramBoolean);
  }
}
