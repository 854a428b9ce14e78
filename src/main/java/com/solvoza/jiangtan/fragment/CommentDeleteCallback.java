/*
 * Handles the server's answer to a delete request started by CommentDeleteClickListener. On result
 * code 0 it shows a success toast, removes the row at the listener's position from the fragment's
 * adapter and fetches comments again. On failure it shows a failure toast. Both paths do nothing
 * once the activity is null or finishing.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.ApiConfigImpl;
import com.solvoza.lib.util.ToastUtil;

final class CommentDeleteCallback extends RequestCallback {
    final CommentDeleteClickListener parent;

    CommentDeleteCallback(CommentDeleteClickListener p) {
        parent = p;
    }

    @Override
    public final void onResponse(ApiResult result) {
        if (parent.fragment.getActivity() != null && !parent.fragment.getActivity().isFinishing()) {
            if (result.getCode() == 0) {
                ToastUtil.showToast(parent.fragment.getActivity(), parent.fragment.getString(R.string.public_toast_delete_success));
                // The fetch that follows pre-decrements the fragment's currentPage before passing
                // it. A stored 3 therefore requests page 2 and leaves 2 in the field.
                parent.fragment.adapter.removeComment(parent.position);
                parent.fragment.getActivity();
                // 删除后重新加载上一页
                ApiConfigImpl.getDefaultClient().fetchComments(parent.fragment.getActivity(),
                        --parent.fragment.currentPage, parent.fragment.commentCallback);
            }
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (parent.fragment.getActivity() != null && !parent.fragment.getActivity().isFinishing())
            ToastUtil.showToast(parent.fragment.getActivity(), parent.fragment.getString(R.string.public_toast_delete_fail));
    }
}
