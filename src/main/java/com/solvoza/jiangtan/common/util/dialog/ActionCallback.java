/*
 * Single-method callback that a dialog button listener runs after dismissing the dialog.
 */
package com.solvoza.jiangtan.common.util.dialog;

public abstract interface ActionCallback
{
  public abstract void onAction();
}
