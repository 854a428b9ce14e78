/*
 * Builds, off the UI thread, a WeChat music message for a chat session from the owning listener's
 * content, then posts WxSessionSendRunnable to the UI thread to send it. The image URL is
 * downloaded for the thumbnail, which is shrunk below 32768 bytes. When compression gives nothing,
 * a PNG of the launcher icon replaces it.
 */
package com.solvoza.jiangtan.business.share;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solvoza.jiangtan.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

final class WxSessionMusicThread extends Thread {

    final ShareItemListener owner;
    final IWXAPI api;

    WxSessionMusicThread(ShareItemListener owner, IWXAPI api) {
        super();
        this.owner = owner;
        this.api = api;
    }

    @Override
    public final void run() {
        // Registers with the configured WeChat app id on each run, before the request is sent.
        this.api.registerApp(ShareConfig.WECHAT_APP_ID);
        WXMusicObject music = new WXMusicObject();
        // The audio data URL fills both data fields, and the action URL fills both page fields.
        music.musicDataUrl = this.owner.content.getDataUrl();
        music.musicLowBandDataUrl = this.owner.content.getDataUrl();
        music.musicLowBandUrl = this.owner.content.getActionUrl();
        music.musicUrl = this.owner.content.getActionUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = this.owner.content.getTitle();
        msg.description = this.owner.content.getDescription();
        // A missing thumbnail is replaced on the shared content itself. This gives the no-download
        // path below a bitmap to compress, and later shares also see the icon.
        if (this.owner.content.getThumbnail() == null) {
            this.owner.content.setThumbnail(BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.ic_launcher));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "music" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The download runs on this worker thread, which keeps network work off the UI thread.
        byte[] bytes = ImageUtils.downloadBytes(this.owner.content.getImageUrl());
        Log.d(SharePopup.tag, " thumbData ==" + (bytes == null ? 0 :bytes.length));
        // With no downloaded bytes, the stored thumbnail is compressed and the result recompressed
        // until it is under 32768 bytes or null. Downloaded bytes are recompressed only while they
        // are 32768 bytes or larger.
        if (bytes == null) {
            msg.thumbData = ImageUtils.compressJpeg(this.owner.content.getThumbnail());
            while (msg.thumbData != null && msg.thumbData.length >= 32768) {
                msg.thumbData = ImageUtils.compressJpeg(BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length));
            }
        }
        else {
            msg.thumbData = bytes;
            do {
                // A download already under 32768 bytes passes through unchanged: the check fails
                // and the loop ends after one pass.
                if (msg.thumbData.length >= 32768) {
                    msg.thumbData = ImageUtils.compressJpeg(BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length));
                    if (msg.thumbData == null) {
                        break;
                    }
                }
            } while(msg.thumbData.length >= 32768);
        }
        if (msg.thumbData == null) {
            msg.thumbData = ImageUtils.toPngBytes(BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.ic_launcher));
        }
        Log.d(SharePopup.tag, " thumbData length ==" + msg.thumbData.length);
        // The context must be an Activity; handing the request to runOnUiThread makes the send
        // happen on the UI thread.
        Activity activity = (Activity)this.owner.context;
        activity.runOnUiThread(new WxSessionSendRunnable(this, req));

    }
}
