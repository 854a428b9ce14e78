/*
 * Lets the user link or unlink a Sina Weibo account and a QQ account, drawing each row's lock icon
 * and text colour from the tokens held in TokenStore. updateBindingStatus reads both stored tokens
 * and passes the result to updateLockState. It runs on each resume and after each bind or unbind,
 * so the rows follow storage rather than the last click. Tapping a row either starts that
 * platform's login (Weibo SSO through SsoHandler, QQ through Tencent.loginWithOEM) or opens a
 * confirmation dialog whose ok listener is built with this activity. Weibo login results come back
 * through onActivityResult to SinaAuthListener, which saves a valid token and refreshes the rows.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.common.widget.MessageDialog;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.Tencent;

public class BindingActivity extends BaseActivity implements View.OnClickListener {

    private DTActionBar actionBar;

    private TextView tencentWeiboText;
    private TextView sinaWeiboText;

    private ImageView tencentWeiboLock;
    private ImageView sinaWeiboLock;

    private ImageView sinaWeiboLogo;
    private ImageView tencentWeiboLogo;

    /**
     * Cached Weibo token, reloaded by updateBindingStatus and replaced by
     * SinaAuthListener.onComplete; onClick reads it to choose between binding and unbinding, so it
     * has to be refreshed before a tap is handled.
     */
    private Oauth2AccessToken sinaToken;
    private SsoHandler ssoHandler;
    QQAuth qqAuth;
    private com.tencent.tauth.Tencent tencent;
    private AppSettings accountManager;
    
    /**
     * Set from the "binding_sns_from_share" extra and false when the intent or extra is absent;
     * when true, the first activity result closes this screen with RESULT_OK.
     */
    private boolean bindingFromShare;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The SSO handler is built before any view is bound, so it exists for the first tap and
        // for onActivityResult; the scope string lists the Weibo permissions requested.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // 创建微博实例
        ssoHandler = new SsoHandler(BindingActivity.this, authInfo);
        // 创建QQ授权实例
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", LannoRixApplication.getInstance());
        tencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);

        // 从intent读取参数
        Intent intent = getIntent();
        if (intent != null) {
            bindingFromShare = intent.getBooleanExtra("binding_sns_from_share", false);
        }
        
        accountManager = AppSettings.getInstance();

        setContentView(R.layout.activity_binding);

        actionBar = (DTActionBar) findViewById(R.id.header);
        actionBar.setTitle(getString(R.string.bind_actionbar_title));
        // The back button is wired to BindingBackClickListener, built with this activity.
        actionBar.setOptionButton(new DTActionBar.ButtonInfo(getString(R.string.public_back), null),
                new BindingBackClickListener(this));

        PlayingActionBarHelper helper = new PlayingActionBarHelper(actionBar, "binding sns");
        helper.refreshPlayButton();

        tencentWeiboText = (TextView) findViewById(R.id.tencent_weibo_text);
        sinaWeiboText = (TextView) findViewById(R.id.sina_weibo_text);

        tencentWeiboLock = (ImageView) findViewById(R.id.tencent_weibo_lock);
        sinaWeiboLock = (ImageView) findViewById(R.id.sina_weibo_lock);
        sinaWeiboLogo = (ImageView) findViewById(R.id.sina_weibo_logo);
        tencentWeiboLogo = (ImageView) findViewById(R.id.tencent_weibo_logo);

        // Only these two rows take clicks, and onClick dispatches on their ids.
        findViewById(R.id.sina_weibo_layout).setOnClickListener(this);
        findViewById(R.id.qzone_layout).setOnClickListener(this);

        // super.onCreate runs here at the end, after the layout and all listeners are in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Re-reading the tokens on each resume picks up tokens saved or cleared while this screen
        // was not in front.
        updateBindingStatus();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        if (ssoHandler != null) {
            // Weibo SSO returns its outcome through this activity's result, so forwarding it here
            // is what lets SinaAuthListener receive it.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // When opened from sharing, any result, success or not, closes the screen and reports
        // RESULT_OK, after the SSO callback above has had its chance to save the token.
        if (bindingFromShare) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Id 2 is Weibo and id 1 is QQ, matching updateLockState. A token that is null or whose
     * session is no longer valid counts as unbound; for example an expired Weibo token turns the
     * Weibo row grey and shows the unlocked icon.
     */
    final void updateBindingStatus() {
        // 读取保存的 access token
        sinaToken = TokenStore.loadWeiboToken(this);
        if (sinaToken != null && sinaToken.isSessionValid()) {
            updateLockState(2, true);
        } else {
            updateLockState(2, false);
        }
        QQToken token = TokenStore.loadTencentToken(this);
        if (token != null && token.isSessionValid()) {
            updateLockState(1, true);
        } else {
            updateLockState(1, false);
        }
    }

    /**
     * 绑定或者解绑后更新UI
     * 
     * @param snsId 平台Id，1 为QQ，2 为新浪微博
     * @param bind 是否已绑定
     */
    private void updateLockState(int snsId, boolean bind) {
        // These defaults are the bound look, but the branch below sets both values again, so only
        // bind decides the result.
        int textColor = Color.BLACK;
        Drawable resImg = getResources().getDrawable(R.drawable.ic_bind_locked);
        if (bind) {
            textColor = Color.BLACK;
            resImg = getResources().getDrawable(R.drawable.ic_bind_locked);
        } else {
            textColor = Color.GRAY;
            resImg = getResources().getDrawable(R.drawable.ic_bind_unlock);
        }
        // An id other than 1 or 2 falls to default and changes no view.
        switch (snsId) {
            case 2:
                sinaWeiboText.setTextColor(textColor);
                sinaWeiboLock.setImageDrawable(resImg);
                break;
            case 1:
                tencentWeiboText.setTextColor(textColor);
                tencentWeiboLock.setImageDrawable(resImg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cached sinaToken decides the branch: if it is missing or invalid, SSO
            // authorization starts; otherwise a dialog asks the user to confirm unbinding.
            case R.id.sina_weibo_layout:
                // 新浪微博
                if (sinaToken == null || !sinaToken.isSessionValid()) {
                    // 绑定新浪微博
                    StatisticsUtils.logEvent(BindingActivity.this,
                            StatisticsUtils.StatEvent.SettingPage, "SinaWeiboBinding");
                    // The outcome arrives later in SinaAuthListener, once onActivityResult
                    // forwards it.
                    ssoHandler.authorize(new SinaAuthListener());
                } else {
                    // 解绑新浪微博
                    MessageDialog.Builder builder = new MessageDialog.Builder(this);
                    builder.title(getString(R.string.bind_dialog_unbind_title))
                            .content(getString(R.string.bind_dialog_unbind_content))
                            .okText(getString(R.string.bind_dialog_unbind_positive))
                            .cancelText(getString(R.string.bind_dialog_unbind_negtive))
                            .okListener(new BindingUnbindWeiboListener(this)).show();

                }
                break;
            // The QQ state is read fresh from TokenStore here, because the activity keeps no QQ
            // token field.
            case R.id.qzone_layout:
                // QQ空间
                QQToken tencentToken = TokenStore.loadTencentToken(this);
                if (tencentToken == null || !tencentToken.isSessionValid()) {
                    // 绑定QQ
                    StatisticsUtils.logEvent(BindingActivity.this,
                            StatisticsUtils.StatEvent.SettingPage, "QZoneBinding");
                    BindingQQAuthListener listener = new BindingQQAuthListener(this);
                    // The login scope is "all", and the listener is built with this activity.
                    tencent.loginWithOEM(this, "all", listener, "YOUR_QQ_APP_ID",
                            "YOUR_QQ_APP_ID", "ExampleRadio");
                } else {
                    // 解绑QQ
                    MessageDialog.Builder builder = new MessageDialog.Builder(this);
                    builder.title(getString(R.string.bind_dialog_unbind_title))
                            .content(getString(R.string.bind_dialog_unbind_qq_content))
                            .okText(getString(R.string.bind_dialog_unbind_positive))
                            .cancelText(getString(R.string.bind_dialog_unbind_negtive))
                            .okListener(new BindingUnbindQZoneListener(this)).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the Tencent session, deletes the stored QQ token, then redraws both rows; the Weibo
     * token is not cleared.
     */
    final void unbind() {
        tencent.logout(this);
        TokenStore.clearTencentToken(this);
        updateBindingStatus();
    }

    /**
     * Clears only the stored Weibo token, leaving the QQ token as it is, then refreshes both rows.
     */
    final void unbindSinaWeibo() {
        TokenStore.clearWeiboToken(this);
        updateBindingStatus();
    }

    /**
     * 微博认证授权回调类。
     */
    private final class SinaAuthListener implements WeiboAuthListener {

        /**
         * Only a valid parsed token is stored and shown as bound; an invalid one stays in
         * sinaToken until the next updateBindingStatus replaces it.
         */
        @Override
        public final void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            sinaToken = Oauth2AccessToken.parseAccessToken(values);
            if (sinaToken.isSessionValid()) {
                // 保存 Token
                TokenStore.saveWeiboToken(BindingActivity.this, sinaToken);
                updateBindingStatus();
                Toast.makeText(BindingActivity.this, getString(R.string.bind_author_success),
                        Toast.LENGTH_SHORT).show();
            } else {
                // When the response carries a code it is appended; for example code "400" gives
                // the failure text, a newline, " : ", the error-code label and "400".
                String code = values.getString("code");
                String message = getString(R.string.bind_author_fail);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\n : " + getString(R.string.public_error_code) + code;
                }
                Toast.makeText(BindingActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final void onCancel() {
            // Cancelling leaves storage and the rows unchanged and only shows a long toast.
            Toast.makeText(BindingActivity.this,
                    BindingActivity.this.getString(R.string.bind_author_cancel), Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public final void onWeiboException(WeiboException e) {
            // The exception's message follows the generic error text after a full-width colon.
            Toast.makeText(
                    BindingActivity.this,
                    BindingActivity.this.getString(R.string.bind_author_exception) + "："
                            + e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }
}
