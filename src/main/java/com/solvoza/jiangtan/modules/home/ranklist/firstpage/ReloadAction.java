/*
 * Retry action given to the status view; when it fires, the fragment reloads the rank page through
 * loadData.
 */
package com.solvoza.jiangtan.modules.home.ranklist.firstpage;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class ReloadAction implements DoneCallback {
  final RankListsFragment fragment;

  ReloadAction(final RankListsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDone() {
    fragment.loadData();
  }
}
