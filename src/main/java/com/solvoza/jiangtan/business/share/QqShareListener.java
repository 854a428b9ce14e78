/*
 * Receives the QQ SDK's result for a share started from ShareItemListener and shows a failure or
 * success toast from string resources. A cancelled share shows nothing.
 */
package com.solvoza.jiangtan.business.share;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {
    /**
     * The owner supplies only the context used to look up the strings and show the toasts.
     */
    final ShareItemListener owner;
    QqShareListener(ShareItemListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(UiError uiError) {
        uiError.toString();
        ToastUtil.showToast(this.owner.context, this.owner.context.getString(R.string.public_toast_share_fail));
    }

    @Override
    public final void onComplete(Object o) {
        ToastUtil.showToast(this.owner.context, this.owner.context.getString(R.string.public_toast_share_success));
    }

    @Override
    public final void onCancel() {}

}
