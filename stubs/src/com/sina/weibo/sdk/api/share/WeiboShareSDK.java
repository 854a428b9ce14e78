/*
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk, not served). The share API
 * it makes talks to no Weibo app and sends nothing anywhere; it answers as if Weibo were installed
 * and supported the newest share API the app knows (level 10351, text + image + media in one
 * message). sendRequest hands a share to Weibo the way the SDK does, by starting Weibo's share
 * screen (package com.sina.weibo) with the message in the intent's extras (the text, the media
 * object's title and description, the image as JPEG), and reports it sent (true); a request with
 * nothing to share, or no screen to start, is reported not sent.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public final class WeiboShareSDK {

    /** Share API level reported for the (absent) Weibo app. */
    private static final int SUPPORTED_API = 10351;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.d("WeiboShare", "registered app " + appKey);
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                String text = null;
                BaseMediaObject media;
                ImageObject image = null;
                if (request instanceof SendMultiMessageToWeiboRequest) {
                    WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                    text = message.textObject != null ? message.textObject.text : null;
                    media = message.mediaObject;
                    image = message.imageObject;
                } else {
                    media = ((SendMessageToWeiboRequest) request).message.mediaObject;
                }
                if (text == null && media == null && image == null) {
                    Log.w("WeiboShare", "nothing to share in request " + request.transaction);
                    return false;
                }
                Intent share = new Intent(ACTION_SHARE);
                share.setPackage(WEIBO_PACKAGE);
                share.putExtra("_weibo_appKey", appKey);
                share.putExtra("_weibo_appPackage", activity.getPackageName());
                share.putExtra("_weibo_transaction", request.transaction);
                share.putExtra("_weibo_message_text", text);
                if (media != null) {
                    share.putExtra("_weibo_message_media_title", media.title);
                    share.putExtra("_weibo_message_media_description", media.description);
                }
                if (image != null) {
                    share.putExtra("_weibo_message_image", image.imageData);
                }
                try {
                    activity.startActivity(share);
                } catch (ActivityNotFoundException e) {
                    Log.w("WeiboShare", "no Weibo share screen to start", e);
                    return false;
                }
                Log.d("WeiboShare", "request " + request.transaction + " sent for app " + appKey);
                return true;
            }
        };
    }
}
