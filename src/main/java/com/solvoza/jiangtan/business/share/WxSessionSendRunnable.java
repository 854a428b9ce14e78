/*
 * Runs on the UI thread after WxSessionMusicThread has finished the thumbnail, and sends the
 * prepared session request through that thread's WeChat API handle.
 */
package com.solvoza.jiangtan.business.share;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

final class WxSessionSendRunnable implements Runnable {

    final WxSessionMusicThread thread;
    final SendMessageToWX.Req request;
    WxSessionSendRunnable(WxSessionMusicThread thread, SendMessageToWX.Req request) {
        this.thread = thread;
        this.request = request;
    }

    @Override
    public final void run() {
        this.thread.api.sendReq(this.request);
    }
}
