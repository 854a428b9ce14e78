/*
 * Start and finish hooks for a background task, implemented by the delete callbacks.
 */
package com.solvoza.jiangtan.modules.home.me.download;

public interface TaskCallback
{
  void onStart();

  void onFinish();
}
