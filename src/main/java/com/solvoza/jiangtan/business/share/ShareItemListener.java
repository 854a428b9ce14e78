/*
 * Handles a tap on a share-platform entry. After a five-second throttle and a type check, it fills
 * the shared ShareContent2, hands it to the chosen platform, then hides the select dialog. Weibo
 * goes through its SDK, or through ShareActivity when no supporting app is present. The WeChat
 * targets run on background threads that post the send back to the UI thread. QQ and Qzone use the
 * Tencent SDK with toasting listeners. The Android entry copies the action URL. The owner popup
 * keeps the throttle timestamps.
 */
package com.solvoza.jiangtan.business.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.utils.Utility;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.ShareActivity;
import com.solvoza.jiangtan.activity.ShareSelectDialog;
import com.solvoza.lib.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的点击事件
 */
final class ShareItemListener implements SharePopup.ShareIconAdapter.ItemClickListener {

    /**
     * The popup whose startTime and lastTime fields carry the throttle state from one click to the
     * next.
     */
    final SharePopup owner;
    /**
     * Indexed by the clicked position; entries that are null or not a SharePlatform are ignored.
     */
    final List items;
    /**
     * Cast to Activity by the Weibo, QQ and Qzone sends and by the WeChat threads, so it must be
     * an Activity when those entries are tapped.
     */
    final Context context;
    final Album album;
    final Track track;
    /**
     * The WeChat threads read this same object through their owner. The Weibo and WeChat-friend
     * branches overwrite its text, and Weibo also blanks its title and action URL, so later taps
     * through this listener see those changes.
     */
    final ShareContent2 content;
    final ShareSelectDialog activity;
    ShareItemListener(SharePopup owner, List items, Context context, Album album, Track track, ShareContent2 content, ShareSelectDialog activity) {
        this.owner = owner;
        this.items = items;
        this.context = context;
        this.album = album;
        this.track = track;
        this.content = content;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {

        // startTime is stored before the check, even on clicks that end up ignored. Integer
        // division truncates: a tap 4999 ms after lastTime gives 4 and returns, while 5000 ms
        // gives 5 and proceeds. In this class only the Weibo branch advances lastTime.
        this.owner.startTime = System.currentTimeMillis();
        int second = (int)((this.owner.startTime - this.owner.lastTime) / 1000);
        if (second < 5) {
            return;
        }

        // List.get throws for a position outside the list. A null entry just ends the click,
        // without hiding the dialog.
        Object itemObject = this.items.get(position);
        if (itemObject == null) {
            return;
        }

        if (!(itemObject instanceof SharePopup.SharePlatform)) {
            return;
        }

        SharePopup.SharePlatform sharePlatform = (SharePopup.SharePlatform)itemObject;
        IWXAPI wxapi = LannoRixApplication.getInstance().getWxApi();

        switch (sharePlatform) {
            case SINA_WEIBO:
                this.owner.lastTime = System.currentTimeMillis();
                IWeiboShareAPI mWeiboShareAPI  = WeiboShareSDK.createWeiboAPI(this.context, "YOUR_WEIBO_APP_KEY");
                mWeiboShareAPI.registerApp();
                // The text starts as the analytics user id. It is replaced by buildShareText,
                // which receives it along with album and track, only when both album and track are
                // present.
                String sinaText = LannoRixApplication.getInstance().getAnalyticsUserId();
                if (this.album != null && this.track != null) {
                    sinaText = SharePopup.buildShareText(sinaText, this.album, this.track);
                }
                // A non-empty text replaces the content's text and blanks its title and action
                // URL; an empty one leaves the content unchanged.
                if (!TextUtils.isEmpty(sinaText)) {
                    this.content.setText(sinaText);
                    this.content.setTitle("");
                    this.content.setActionUrl("");
                }
                if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                    int sinaApiVersion = mWeiboShareAPI.getWeiboAppSupportAPI();
                    // Weibo apps at API level 10351 or above get a multi-message with text, image
                    // and voice objects. Older ones get a single message carrying a music object.
                    if (sinaApiVersion >= 10351) {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        textObject.text = this.content.getText();
                        weiboMessage.textObject = textObject;

                        ImageObject imageObject = new ImageObject();
                        // Each pass compresses the stored thumbnail again. The loop stops on a
                        // null result, on a result under 32768 bytes, or after ten passes.
                        int count = 0;
                        byte[] imageByte = null;
                        do {
                            imageByte = ImageUtils.compressJpeg(this.content.getThumbnail());
                            count++;
                        } while (imageByte != null && imageByte.length >= 32768 && count < 10);
                        Bitmap bitmap = null;
                        // Only non-null bytes are decoded. When no bitmap results, the launcher
                        // icon stands in for the image.
                        if (imageByte != null) {
                            bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        }
                        if (bitmap != null) {
                            imageObject.setImageObject(bitmap);
                        }
                        else {
                            imageObject.setImageObject(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher));
                        }
                        weiboMessage.imageObject = imageObject;

                        VoiceObject vo = new VoiceObject();
                        vo.identify = Utility.generateGUID();
                        vo.title = this.content.getTitle();
                        vo.description = this.content.getDescription();
                        vo.setThumbImage(bitmap);
                        vo.actionUrl = this.content.getActionUrl();
                        vo.dataUrl = this.content.getDataUrl();
                        vo.dataHdUrl = this.content.getDataUrl();
                        vo.duration = 10;
                        // Joins the title and the description around a fixed label; getDescription
                        // turns a missing description into an empty string.
                        vo.defaultText = this.content.getTitle() + " " + "所属专辑：" + this.content.getDescription();
                        weiboMessage.mediaObject = vo;
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        mWeiboShareAPI.sendRequest((Activity)this.context, request);
                    }
                    else {
                        WeiboMessage weiboMessage = new WeiboMessage();
                        MusicObject musicObject = new MusicObject();
                        musicObject.identify = Utility.generateGUID();

                        // Builds the music title by wrapping the description and the title in #
                        // marks, description first.
                        musicObject.title = "专辑 #" + this.content.getDescription() + "# 中的 #" + this.content.getTitle() + "#";
                        musicObject.description = this.content.getText();


                        // The same shrink loop as the multi-message path, falling back to the
                        // launcher icon as thumbnail.
                        int count = 0;
                        byte[] imageByte = null;
                        do {
                            imageByte = ImageUtils.compressJpeg(this.content.getThumbnail());
                            count++;
                        } while (imageByte != null && imageByte.length >= 32768 && count < 10);
                        Bitmap bitmap = null;
                        if (imageByte != null) {
                            bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        }
                        if (bitmap != null) {
                            musicObject.setThumbImage(bitmap);
                        } else {
                            musicObject.setThumbImage(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher));
                        }

                        musicObject.actionUrl = this.content.getActionUrl();
                        musicObject.dataUrl = this.content.getDataUrl();
                        musicObject.dataHdUrl = this.content.getDataUrl();
                        musicObject.duration = 10;
                        musicObject.defaultText = this.content.getText();
                        weiboMessage.mediaObject = musicObject;
                        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.message = weiboMessage;
                        mWeiboShareAPI.sendRequest((Activity)this.context, request);
                    }
                }
                else {
                    // Without a Weibo app that supports the API, both branches open ShareActivity
                    // with the same text and image URL. A valid stored token only adds an early
                    // hide; the dialog is hidden again after the switch in either case.
                    Oauth2AccessToken accessToken = TokenStore.loadWeiboToken(this.context);
                    if (accessToken != null && accessToken.isSessionValid()) {
                        ShareActivity.start(this.context, "", this.content.getText(), this.content.getImageUrl());
                        this.activity.hide();
                    }
                    else {
                        ShareActivity.start(this.context, "", this.content.getText(), this.content.getImageUrl());
                    }
                }
                break;

            case WEIXIN_FRIEND:
                // WeChat-friend text starts from the analytics channel and goes through
                // buildShareText when album and track are both present. It replaces the content
                // text only when non-empty, and unlike Weibo, title and action URL stay as they
                // are.
                String shareWxText = LannoRixApplication.getInstance().getAnalyticsChannel();
                if (this.album != null && this.track != null) {
                    shareWxText = SharePopup.buildShareText(shareWxText, this.album, this.track);
                }
                if (!TextUtils.isEmpty(shareWxText)) {
                    this.content.setText(shareWxText);
                }

                // The toasts only inform the user: the session thread below starts whether or not
                // WeChat is installed or supports the API.
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showToast(this.context, "没有安装微信");
                }
                else if (!wxapi.isWXAppSupportAPI()) {
                    ToastUtil.showToast(this.context, "安装微信版本过低");
                }

                new WxSessionMusicThread(this, wxapi).start();
                break;

            case WEIXIN_TIMELINE:
                // Timeline sharing uses the content as it stands, without updating its text. The
                // same informational toasts come before a thread that starts in every case.
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtil.showToast(this.context, "没有安装微信");
                }
                else if (!wxapi.isWXAppSupportAPI()) {
                    ToastUtil.showToast(this.context, "安装微信版本过低");
                }
                new WxTimelineMusicThread(this, wxapi).start();
                break;

            case TENCENT_QQ:
                Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
                // Audio share to QQ built from the content: description as summary, action URL as
                // target page, and data URL as the audio link. QqShareListener toasts the outcome.
                Bundle params = new Bundle();
                params.putString("req_type", "audio_url"); // 类型
                params.putString("title", this.content.getTitle());
                params.putString("summary", this.content.getDescription());
                params.putString("imageUrl", this.content.getImageUrl());
                params.putString("targetUrl", this.content.getActionUrl());
                params.putString("audio_url", this.content.getDataUrl());
                params.putInt("cflag", 0x02);
                tencent.shareToQQ((Activity)this.context, params, new QqShareListener(this));
                break;

            case TENCENT_QZONE:
                Tencent qtencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
                Bundle params1 = new Bundle();
                params1.putInt("req_type", 1); // 类型
                params1.putString("title", this.content.getTitle());
                params1.putString("summary", this.content.getDescription());
                params1.putString("targetUrl", this.content.getActionUrl());
                // Qzone takes image URLs as a list, here holding only the content's image URL,
                // which may be null. QzoneShareListener toasts the outcome.
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(this.content.getImageUrl());
                params1.putStringArrayList("imageUrl", urlList);
                qtencent.shareToQzone((Activity)this.context, params1, new QzoneShareListener(this));
                break;

            case ANDROID_SHARE:
                ClipboardManager copy = (ClipboardManager)this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the action URL, or an empty string when FormatUtils reports it blank,
                // then toasts the copy message.
                String contentCopy = FormatUtils.isBlank(this.content.getActionUrl()) ? "" : this.content.getActionUrl();
                copy.setText(contentCopy);
                ToastUtil.showToast(this.context, this.context.getString(R.string.podcast_detail_copy_succeed));
                break;

            default:
                break;
        }
        // Reached by every platform branch, including the default; only the early returns above
        // leave the dialog showing.
        this.activity.hide();
    }
}
