/*
 * Posted to the UI thread by WxTimelineMusicThread once its request is complete, and sends that
 * timeline request through the thread's WeChat API handle.
 */
package com.solvoza.jiangtan.business.share;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

final class WxTimelineSendRunnable implements Runnable {

    final WxTimelineMusicThread thread;
    final SendMessageToWX.Req request;
    WxTimelineSendRunnable(WxTimelineMusicThread thread, SendMessageToWX.Req request) {
        this.thread = thread;
        this.request = request;
    }

    @Override
    public final void run() {
        this.thread.api.sendReq(this.request);
    }

}
