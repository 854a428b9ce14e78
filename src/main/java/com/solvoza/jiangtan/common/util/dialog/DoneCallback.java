/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.solvoza.jiangtan.common.util.dialog;

public abstract interface DoneCallback
{
  public abstract void onDone();
}
