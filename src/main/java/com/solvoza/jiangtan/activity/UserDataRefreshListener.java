/*
 * Empty-state retry for the user data screen: shows the loading view, then reloads the user info.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class UserDataRefreshListener implements DoneCallback {
  final UserDataActivity activity;

  UserDataRefreshListener(UserDataActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDone() {
    activity.emptyView.showLoading();
    activity.loadUserInfo();
  }
}
