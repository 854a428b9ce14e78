/*
 * Task callback that, when deletion finishes and the fragment is still hosted and active, shows a
 * short delete-success toast and refreshes the fragment's list.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.widget.Toast;

import com.solvoza.jiangtan.R;

final class DeleteAllDoneCallback
  implements TaskCallback
{
  DeleteAllDoneCallback(MyDownloadingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onStart()
  {
    if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()) && 
      (this.fragment.isActive()) && (this.fragment.isDetached())) {
    }
  }

  @Override
  public final void onFinish() {
    // Returning early avoids getString and Toast calls on a fragment that has no host.
    if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded()) || 
      (!this.fragment.isActive()) || (this.fragment.isDetached())) {
      return;
    }
    Toast.makeText(this.fragment.getActivity(), 
      this.fragment.getString(R.string.public_download_toast_delete_success), 
      Toast.LENGTH_SHORT).show();

    this.fragment.refreshList();
  }

  final MyDownloadingFragment fragment;
}
