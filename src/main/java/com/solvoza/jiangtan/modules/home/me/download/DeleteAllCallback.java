/*
 * Task callback for deleting all downloads. onStart shows a progress dialog that outside touches
 * cannot close. onFinish shows a success toast, swaps the downloading layout for the empty layout,
 * dismisses the dialog and refreshes the list.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.lib.util.ToastUtil;

final class DeleteAllCallback
  implements TaskCallback
{
  DeleteAllCallback(MyDownloadingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onStart()
  {
    // Each step is skipped when the fragment has no activity, is not added, is inactive or is
    // detached, since the dialog, strings and views need a live host.
    if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded()) || 
      (!this.fragment.isActive()) || (this.fragment.isDetached())) {
      return;
    }

    this.fragment.loadingDialog = new TextProgressDialog(this.fragment.
      getContext(), this.fragment.getString(R.string.download_progressdialog_delete));
    this.fragment.loadingDialog.setCanceledOnTouchOutside(false);
    this.fragment.loadingDialog.show();
  }

  @Override
  public final void onFinish() {
    if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded()) || 
      (!this.fragment.isActive()) || (this.fragment.isDetached())) {
      return;
    }
    ToastUtil.showBottomToast(this.fragment.getActivity(), 
      this.fragment.getString(R.string.public_download_toast_delete_success));

    this.fragment.downloadingLayout.setVisibility(View.GONE);
    this.fragment.emptyLayout.setVisibility(View.VISIBLE);

    // loadingDialog can still be null here if onStart returned early and no dialog had been set
    // before.
    if (this.fragment.loadingDialog != null) {
      this.fragment.loadingDialog.dismiss();
    }
    this.fragment.refreshList();
  }

  final MyDownloadingFragment fragment;
}
