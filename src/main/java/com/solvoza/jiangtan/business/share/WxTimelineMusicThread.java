/*
 * Does the same work as the session thread for the WeChat timeline scene. It builds a music
 * message from the owner's content off the UI thread, fits a thumbnail under 32768 bytes, and
 * posts WxTimelineSendRunnable to send it. It differs in the no-download path, where one loop
 * compresses the stored thumbnail and then recompresses its own output, and it logs nothing.
 */
package com.solvoza.jiangtan.business.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.solvoza.jiangtan.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

final class WxTimelineMusicThread extends Thread {
    final ShareItemListener owner;
    final IWXAPI api;

    WxTimelineMusicThread (ShareItemListener owner, IWXAPI api) {
        super();
        this.owner = owner;
        this.api = api;
    }

    @Override
    public final void run() {
        // App registration comes before the send, as in the session thread.
        this.api.registerApp(ShareConfig.WECHAT_APP_ID);
        WXMusicObject music = new WXMusicObject();
        music.musicDataUrl = this.owner.content.getDataUrl();
        music.musicLowBandDataUrl = this.owner.content.getDataUrl();
        music.musicLowBandUrl = this.owner.content.getActionUrl();
        music.musicUrl = this.owner.content.getActionUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = this.owner.content.getTitle();
        msg.description = this.owner.content.getDescription();
        // Replacing a missing thumbnail on the shared content gives the compression loop a
        // starting bitmap.
        if (this.owner.content.getThumbnail() == null) {
            this.owner.content.setThumbnail(BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.ic_launcher));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "music" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneTimeline targets the timeline rather than a chat session.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        byte[] bytes = ImageUtils.downloadBytes(this.owner.content.getImageUrl());
        if (bytes == null) {
            do {
                // While thumbData is null, the stored thumbnail is compressed. Once it holds
                // bytes, each pass decodes and recompresses them, stopping below 32768 bytes or on
                // a null result.
                msg.thumbData = ImageUtils.compressJpeg(msg.thumbData == null ? this.owner.content.getThumbnail() : BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length));
            } while (msg.thumbData != null && msg.thumbData.length >= 32768);
            // The launcher icon fallback applies whenever compression yields nothing.
            if (msg.thumbData == null) {
                msg.thumbData = ImageUtils.toPngBytes(BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.ic_launcher));
            }
        }
        else {
            msg.thumbData = bytes;
            do {
                // Downloaded bytes under 32768 are kept as they are. Larger ones are recompressed
                // until they fit or compression returns null.
                if (msg.thumbData.length >= 32768) {
                    msg.thumbData = ImageUtils.compressJpeg(BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length));
                    if (msg.thumbData == null) {
                        break;
                    }
                }
            } while(msg.thumbData.length >= 32768);
            if (msg.thumbData == null) {
                msg.thumbData = ImageUtils.toPngBytes(BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable.ic_launcher));
            }
        }
        Activity activity = (Activity)this.owner.context;
        activity.runOnUiThread(new WxTimelineSendRunnable(this, req));
    }
}
