/*
 * Lets the user edit a message and post it with an image to Sina Weibo. start packs a message
 * head, a tail and an image URL into the intent; onCreate puts the tail into the edit box, loads
 * the image into the preview and sets each share button's icon from whether a stored token is
 * still valid. authorizeAndShare either shares at once with a valid stored Weibo token or starts
 * single sign-on, whose result comes back through onActivityResult into WeiboAuthCallback.
 * shareToWeibo then builds the message from the head, the edited text and the preview bitmap.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.solvoza.jiangtan.R;
import com.tencent.connect.auth.QQToken;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three strings go in under the keys onCreate reads back: extra1 is put before the edited
     * text when sharing, extra2 fills the edit box, extra3 is the preview image URL.
     */
    public static void start(Context context, String extra1, String extra2, String extra3) {
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("data_share_message_head", extra1);
        i.putExtra("data_share_message_tail", extra2);
        i.putExtra("data_share_message_image_url", extra3);
        context.startActivity(i);
    }

    /**
     * Put before the user's text when sharing but never shown in the edit box; shareToWeibo treats
     * null as empty.
     */
    String messageHead;
    private String messageTail;
    private String imageUrl;

    private ImageButton sinaWeiboButton;
    private ImageButton tencentWeiboButton;
    private ImageButton qqZoneButton;
    EditText shareText;
    TextView lengthText;
    private ImageView shareImage;
    /**
     * Created only when authorizeAndShare has to ask for authorization; onActivityResult forwards
     * results to it while it is set.
     */
    SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The share API is created and registered before the views are set up, so shareToWeibo can
        // use it whenever a share is triggered later.
        mSinaShareWeiBo = WeiboShareSDK.createWeiboAPI(this, "YOUR_SINA_APP_KEY");
        mSinaShareWeiBo.registerApp();
        setContentView(R.layout.activity_share);
        shareText = (EditText) findViewById(R.id.share_text);
        shareImage = (ImageView) findViewById(R.id.share_image);
        sinaWeiboButton = (ImageButton) findViewById(R.id.share_sinaweibo);
        qqZoneButton = (ImageButton) findViewById(R.id.share_qqzone);
        tencentWeiboButton = (ImageButton) findViewById(R.id.share_tencentweibo);
        lengthText = (TextView) findViewById(R.id.tv_length);
        findViewById(R.id.back_button).setOnClickListener(new ShareCloseListener(this));
        findViewById(R.id.tv_share).setOnClickListener(new ShareSubmitClickListener(this));
        shareText.addTextChangedListener(new ShareTextWatcher(this));
        Intent intent = getIntent();
        if (null != intent) {
            messageHead = intent.getStringExtra("data_share_message_head");
            messageTail = intent.getStringExtra("data_share_message_tail");
            // A missing tail leaves the text empty, since setText treats null as empty text.
            shareText.setText(messageTail);
            imageUrl = intent.getStringExtra("data_share_message_image_url");
        }
        sinaWeiboButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        tencentWeiboButton.setOnClickListener(this);
        // A missing or expired token shows the off variant of the icon; a valid session shows the
        // normal one.
        Oauth2AccessToken token = TokenStore.loadWeiboToken(this);
        sinaWeiboButton.setImageResource(token != null && token.isSessionValid() ? R.drawable.ic_sina_weibo
                : R.drawable.ic_sina_weibo_off);
        QQToken tencentToken = TokenStore.loadTencentToken(this);
        tencentWeiboButton
                .setImageResource(tencentToken != null && tencentToken.isSessionValid() ? R.drawable.ic_tencent_weibo
                        : R.drawable.ic_tencent_weibo_off);
        // The QQ Zone button uses the same Tencent token and the same pair of icons as the Tencent
        // Weibo button.
        qqZoneButton
                .setImageResource(tencentToken != null && tencentToken.isSessionValid() ? R.drawable.ic_tencent_weibo
                        : R.drawable.ic_tencent_weibo_off);
        // The 1:1 placeholder shows in the preview until the image at imageUrl loads; shareToWeibo
        // takes its bitmap from whichever drawable is showing.
        ImageLoader.DisplayOptions options = new ImageLoader.DisplayOptions(R.drawable.icon_default_1_to_1,
                ImageOptions.coverSize, 0);
        ImageLoader.displayImage(imageUrl, shareImage, options);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the SSO handler finish authorization and call
        // WeiboAuthCallback; it is skipped when no authorization was started.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Created in onCreate and used by shareToWeibo to check the installed app's supported API and
     * to send requests.
     */
    private IWeiboShareAPI mSinaShareWeiBo;

    /**
     * 分享
     */
    final void shareToWeibo() {
        // Nothing is sent when the installed Weibo app does not support the share API.
        if (mSinaShareWeiBo.isWeiboAppSupportAPI()) {
            int supportApi = mSinaShareWeiBo.getWeiboAppSupportAPI();
            // Apps reporting API level 10351 or above get text, image and a voice media object;
            // lower levels get only a music media object, with no text or image.
            if (supportApi >= 10351) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息

                TextObject textObject = new TextObject();
                // Example: head "Now playing: " and edited text "great" give "Now playing: great";
                // a null head adds nothing.
                textObject.text = (messageHead == null ? "" : messageHead) + shareText.getEditableText().toString();
                weiboMessage.textObject = textObject;

                ImageObject imageObject = new ImageObject();
                // The cast needs the preview to hold a BitmapDrawable, either the placeholder or
                // the loaded image; the same bitmap is reused as the voice thumbnail.
                imageObject.setImageObject(((BitmapDrawable) shareImage.getDrawable()).getBitmap());
                weiboMessage.imageObject = imageObject;

                VoiceObject voiceObject = new VoiceObject();
                voiceObject.identify = Utility.generateGUID();
                voiceObject.title = "音频标题";
                voiceObject.description = "音频描述";
                voiceObject.setThumbImage(((BitmapDrawable) shareImage.getDrawable()).getBitmap());
                voiceObject.actionUrl = "http://m.media.example/song?songid=12454";
                voiceObject.dataUrl = "http://c1.media.example/static/uploads/attached/00/00/05/08/508547/32_b820d94b0ca27cdbc6b90aa93248e1b7.mp3";
                voiceObject.dataHdUrl = "http://c1.media.example/static/uploads/attached/00/00/05/08/508547/32_b820d94b0ca27cdbc6b90aa93248e1b7.mp3";
                voiceObject.duration = 10;
                voiceObject.defaultText = "Voice 默认文案";
                weiboMessage.mediaObject = voiceObject;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds tags the request as its transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                mSinaShareWeiBo.sendRequest(this, request);
            } else {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
                MusicObject musicObject = new MusicObject();
                musicObject.identify = Utility.generateGUID();
                musicObject.title = "音频标题";
                musicObject.description = "音频描述";

                // 设置 Bitmap 类型的图片到音乐对象里
                musicObject.setThumbImage(((BitmapDrawable) shareImage.getDrawable()).getBitmap());
                musicObject.actionUrl = "http://m.media.example/song?songid=12454";
                musicObject.dataUrl = "http://c1.media.example/static/uploads/attached/00/00/05/08/508547/32_b820d94b0ca27cdbc6b90aa93248e1b7.mp3";
                musicObject.dataHdUrl = "http://c1.media.example/static/uploads/attached/00/00/05/08/508547/32_b820d94b0ca27cdbc6b90aa93248e1b7.mp3";
                musicObject.duration = 10;
                musicObject.defaultText = "Music 默认文案";

                weiboMessage.mediaObject = musicObject;

                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                mSinaShareWeiBo.sendRequest(this, request);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    // 已有有效的新浪微博授权时直接分享，否则先发起授权
    static void authorizeAndShare(ShareActivity activity) {
        // Builds the auth info from the app key, redirect URL and requested scopes, then checks
        // the token saved by TokenStore. A valid one shares straight away; otherwise a new
        // SsoHandler is kept on the activity so onActivityResult can forward to it, and
        // authorization continues in WeiboAuthCallback.
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken token = TokenStore.loadWeiboToken(activity);
        if (token != null && token.isSessionValid()) {
            token.getToken();
            new StringBuilder().append(activity.messageHead).append(activity.shareText.getEditableText().toString());
            activity.shareToWeibo();
        } else {
            activity.ssoHandler = new SsoHandler(activity, authInfo);
            activity.ssoHandler.authorize(activity.new WeiboAuthCallback());
        }
    }

    /**
     * Receives the outcome of the authorization started in authorizeAndShare, and reports failure,
     * cancellation and errors as long toasts.
     */
    private final class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public final void onComplete(Bundle values) {
            // A valid parsed token is saved first so later shares skip authorization, then the
            // message is shared and the activity closes; an invalid one shows the failure text
            // plus any non-blank code from the bundle.
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            if (token.isSessionValid()) {
                TokenStore.saveWeiboToken(ShareActivity.this, token);
                token.getToken();
                new StringBuilder().append(messageHead).append(shareText.getEditableText().toString());
                shareToWeibo();
                ShareActivity.this.finish();
            } else {
                String code = values.getString("code");
                String msg = "认证失败";
                if (!FormatUtils.isBlank(code)) {
                    msg = msg + "\nObtained the code: " + code;
                }
                Toast.makeText(ShareActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onCancel() {
            Toast.makeText(ShareActivity.this, "取消认证", Toast.LENGTH_LONG).show();
        }

        @Override
        public final void onWeiboException(WeiboException e) {
            Toast.makeText(ShareActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
