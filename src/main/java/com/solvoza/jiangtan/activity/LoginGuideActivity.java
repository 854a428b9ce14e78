/*
 * Runs the login and registration screen: one container first holds a home fragment, and
 * registration, nickname and password fragments are swapped in on request and pushed on the back
 * stack. Fragments drive the flow through the public methods, keeping phone, nickname and password
 * on the activity between steps and toggling one shared progress dialog. Weibo, WeChat and QQ
 * sign-in start from click handlers. For Weibo and QQ, a valid saved token goes straight to a
 * background task that builds a UserInfo2 for the API client's loginWithAuth; otherwise the
 * platform's authorization UI opens with a listener. finishLogin notifies the application object,
 * returns RESULT_OK and closes the screen.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.KeyboardUtils;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.playback.UserInfo2;
import com.solvoza.jiangtan.business.share.TokenStore;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.lib.ApiConfigImpl;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.fragment.DTRegistFragment;
import com.solvoza.jiangtan.fragment.LoginHomeFragment;
import com.solvoza.jiangtan.fragment.RegisterSetNickNameFragment;
import com.solvoza.jiangtan.fragment.RegisterSetPasswordFragment;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginGuideActivity extends BaseFragmentActivity {

    /**
     * Each step's fragment is created on first use and kept in its field, so showing the same step
     * again reuses the same instance.
     */
    private LoginHomeFragment homeFragment;
    private RegisterSetNickNameFragment setNickNameFragment;
    private DTRegistFragment registFragment;
    private RegisterSetPasswordFragment setPasswordFragment;
    /**
     * Created in onCreate and null before that, which is why every progress method checks for null
     * first.
     */
    private TextProgressDialog progressDialog;
    private ViewGroup fragmentContainer;
    private Tencent tencent;
    /**
     * Package-visible; loginWeibo and WeiboLoginTask's background step both reload it from
     * TokenStore.
     */
    Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    QQAuth qqAuth;
    /**
     * Registration values live on the activity rather than in the fragments, because each step's
     * fragment is replaced by the next one.
     */
    private String phone;
    private String nickName;
    private String password;
    /**
     * Built during field initialization with a reference to this activity, so they exist before
     * onCreate runs.
     */
    private IUiListener qqLoginListener = new QQLoginListener(this);
    private WeiboAuthListener weiboLoginListener = new WeiboLoginListener(this);
    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Does nothing for a null activity. The caller gets its result in onActivityResult under
     * requestCode, with RESULT_OK only when finishLogin runs.
     */
    public static void launch(final Activity activity, int requestCode) {
        if (null != activity) {
            Intent intent = new Intent(activity, LoginGuideActivity.class);
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * Starting through the fragment sends the result to that fragment. A detached fragment, whose
     * getActivity is null, makes this a no-op.
     */
    public static void launch(final Fragment fragment, int requestCode) {
        if (null != fragment) {
            final Activity activity = fragment.getActivity();
            if (null != activity) {
                Intent intent = new Intent(activity, LoginGuideActivity.class);
                fragment.startActivityForResult(intent, requestCode);
                activity.overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in, R.anim.activity_fade_out);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);

        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.LoginRegiser, "The_Login_Page" );

        fragmentContainer = (ViewGroup)findViewById(R.id.fragment_container);
        // If the layout has no such container, no home fragment is added and the screen stays
        // empty.
        if (null != fragmentContainer) {
            if (null == homeFragment) {
                homeFragment = new LoginHomeFragment();
            }
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.replace(R.id.fragment_container, homeFragment);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved; any exception from the transaction closes the activity instead of leaving
                // an empty container.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                finish();
            }
        }

        // setLoadingMessage can change this text later.
        progressDialog = new TextProgressDialog(this, "\u8bf7\u7a0d\u5019...");
        progressDialog.setCanceledOnTouchOutside(false);

        // ssoHandler must exist before loginWeibo or onActivityResult use it, so it is built here
        // rather than on demand.
        ssoHandler = new SsoHandler(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // qqAuth is tied to the application object, while tencent is tied to this activity, which
        // is what loginWithOEM receives later.
        qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",LannoRixApplication.getInstance() );
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    public final void showSetNickNameFragment() {

        if (null == setNickNameFragment) {
            setNickNameFragment = new RegisterSetNickNameFragment();
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left,
                    R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
            // When not yet added, the fragment replaces the current one under the back stack name
            // "setNickName", so Back returns to the previous step.
            if (!setNickNameFragment.isAdded()) {
                transaction.replace(R.id.fragment_container, setNickNameFragment).addToBackStack("setNickName");
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(setNickNameFragment);
            }
        } catch (Exception e) {
            finish();
        }
    }


    public final void showSetPasswordFragment() {
        if (null == setPasswordFragment) {
            setPasswordFragment = new RegisterSetPasswordFragment();
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left,
                    R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
                // Unlike the other two show methods there is no isAdded check here, so each call
                // replaces the container and pushes another "DTSetUserInfo" back stack entry.
                transaction.replace(R.id.fragment_container, setPasswordFragment).addToBackStack("DTSetUserInfo");
                transaction.commitAllowingStateLoss();
            // Debug output only; it logs the fragment's hidden and visible flags right after the
            // commit call.
            Log.d("showSetPasswordFragment"," showSetPasswordFragment  "+setPasswordFragment.isHidden()+"  &&  " + !setPasswordFragment.isVisible());
        } catch (Exception e) {
            finish();
        }
    }

    public final void showRegistFragment() {

        if (null == registFragment) {
            registFragment = new DTRegistFragment();
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left,
                    R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
            if (!registFragment.isAdded()) {
                // show fragment
                transaction.replace(R.id.fragment_container, registFragment).addToBackStack("DTRegist");
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(registFragment);
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Returns an empty string when the dialog has not been created yet.
     */
    public final String getLoadingMessage() {
        if (null != progressDialog) {
            return progressDialog.getProgressText();
        }
        return "";
    }

    public final void setLoadingMessage(String message) {
        if (null != progressDialog) {
            progressDialog.setProgressText(message);
        }
    }

    /**
     * The dialog is made non-cancelable while shown, so Back cannot dismiss it mid-login. A
     * failing show, for example on a dead window, is printed rather than thrown.
     */
    public final void showProgress() {
        if (null != progressDialog && !progressDialog.isShowing()) {
            try {
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores cancelability before dismissing, undoing what showProgress set.
     */
    public final void hideProgress() {
        if (null != progressDialog && progressDialog.isShowing()) {
            try {
                progressDialog.setCancelable(true);
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setResult has to come before finish so the launching screen sees RESULT_OK. The application
     * object is told about the user first.
     */
    public final void finishLogin(final UserInfo userInfo) {
        LannoRixApplication.getInstance().onLoginSuccess(this, userInfo);
        setResult(RESULT_OK);
        finish();
    }

    public final void showLoginFailure() {
        Toast.makeText(this, R.string.login_toast_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every exit, including the error paths that call finish, plays the slide-down animation that
     * mirrors the one in launch.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_to_bottom_with_fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden both on resume and on pause, so it does not stay open across
        // fragment steps or when leaving the screen.
        KeyboardUtils.hideKeyboard(LoginGuideActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(LoginGuideActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This activity's own launch intent is what goes back as result data.
        final Intent intent = getIntent();

        switch (requestCode) {
            // Only this request code is handled here. It forwards the result to ssoHandler so the
            // Weibo SSO outcome reaches weiboLoginListener, then sets the result code to the
            // request code itself.
            case 32973:
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                setResult(requestCode,intent);
              break;
            default:
                break;
        }
        // super is called for every code so that fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void loginWeibo(View v) {
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.LoginRegiser,
                "Sina_Micro_Login" );
        // A saved, still-valid token skips the Weibo UI. The uid string is parsed as a long, so a
        // non-numeric uid would throw NumberFormatException here.
        accessToken = TokenStore.loadWeiboToken(this);
        if (null != accessToken && accessToken.isSessionValid()) {
            long userId = Long.parseLong(accessToken.getUid());
            // The uid travels to doInBackground as args[0]; each call creates a new cached thread
            // pool for the task.
            new WeiboLoginTask().execute2(Executors.newCachedThreadPool(), new Long[]{Long.valueOf(userId)});
        } else {
            ssoHandler.authorize(weiboLoginListener);
        }
        // This second event and the tracker call run whichever branch was taken above.
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.UserCenterPageLogin,
                "SinaLogin" );
        // The view's tag is cast to String; a null tag passes through, but a tag of another type
        // would throw ClassCastException.
        EventTracker.logEvent(LoginGuideActivity.this, "login page", (String) v.getTag(), null);
    }

    public void loginWechat(View v) {
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.LoginRegiser, "WeChat_Login" );

        IWXAPI api = LannoRixApplication.getInstance().getWxApi();

        // Installation is checked before API support, and only when both pass is an auth request
        // sent. The method returns without waiting for any response.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(LoginGuideActivity.this, "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_LONG).show();
        } else if (!api.isWXAppSupportAPI()) {
            Toast.makeText(LoginGuideActivity.this, "\u8bf7\u5148\u66f4\u65b0\u5fae\u4fe1\u5e94\u7528", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The requested scope asks for user info, and the state string is sent along with the
            // request.
            req.scope = "snsapi_userinfo";
            req.state = "sample_radio_wx_state";
            api.sendReq(req);
        }
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.UserCenterPageLogin,
                "WeixinLogin" );
        EventTracker.logEvent(LoginGuideActivity.this, "login page", (String)v.getTag(), null);
    }
    public void qqLogin(View v){
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.LoginRegiser, "QQ_Login" );
        // Same shortcut as Weibo: a valid stored QQ token goes straight to LoginByQQ without
        // showing the QQ login UI.
        QQToken mQQToken = TokenStore.loadTencentToken(this);
        if (null != mQQToken && mQQToken.isSessionValid()) {
            new LoginByQQ().execute2(Executors.newCachedThreadPool(), new Void[0]);
        } else {
            // Otherwise the QQ login UI opens with scope "all", and its outcome arrives at
            // qqLoginListener.
            tencent.loginWithOEM(this, "all", qqLoginListener,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_ID","SampleRadio");
        }
        StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.UserCenterPageLogin,
                "QzoneLogin" );
        EventTracker.logEvent(LoginGuideActivity.this, "login page", (String)v.getTag(), null);
    }

    /**
     * onPreExecute shows the progress dialog, doInBackground builds a UserInfo2 from the Weibo
     * uid, and onPostExecute hands it to loginWithAuth with a WeiboLoginCallback. This task never
     * hides the dialog itself.
     */
    final class WeiboLoginTask extends BackgroundTask {
        final LoginGuideActivity activity = LoginGuideActivity.this;

        @Override
        protected final void onPostExecute(Object obj) {
            final UserInfo2 userInfo = (UserInfo2) obj;
            // When the activity is finishing or destroyed, no login call is made and
            // super.onPostExecute is skipped as well.
            if (!isFinishingOrDestroyed()) {
                if (null != userInfo) {
                    // Arguments go in the order account, sex, qq, token, image; fields the task
                    // did not set are passed as the getters return them.
                    ApiConfigImpl.getClient().loginWithAuth(LoginGuideActivity.this, userInfo.getAccount(), userInfo.getSex(), userInfo.getQq(), userInfo.getToken(), userInfo.getImage(), new WeiboLoginCallback(this));
                }
                super.onPostExecute(userInfo);
            }
        }

        @Override
        protected final Object doInBackground(Object[] args) {
            // Without arguments an empty UserInfo2 is still returned, and since it is non-null,
            // onPostExecute still calls loginWithAuth.
            UserInfo2 userInfo = new UserInfo2();
            if (args.length > 0) {
                long uid = (Long) args[0];
                // open_id and open_platform of the third-party login, as WeChat's LoginTask fills them
                userInfo.setAccount(String.valueOf(uid));
                // The token field carries a platform marker, "sina" here and "qq" in LoginByQQ,
                // rather than the OAuth token.
                userInfo.setToken("sina");
            }
            // Refreshes the outer accessToken field from storage during the background step.
            accessToken = TokenStore.loadWeiboToken(LoginGuideActivity.this);
            return userInfo;
        }

        @Override
        protected final void onPreExecute() {
            if (!isFinishingOrDestroyed()) {
                showProgress();
            }
            super.onPreExecute();
        }
    }

    /**
     * Works like WeiboLoginTask, but its background step asks QQ for the profile with the stored
     * token, and a null result means no login call is made.
     */
    public class LoginByQQ extends BackgroundTask {
        final LoginGuideActivity activity = LoginGuideActivity.this;

        @Override
        protected final void onPostExecute(Object obj) {
            final UserInfo2 userInfo = (UserInfo2) obj;
            if (!isFinishingOrDestroyed()) {
                if (null != userInfo) {
                    ApiConfigImpl.getClient().loginWithAuth(LoginGuideActivity.this, userInfo.getAccount(), userInfo.getSex(), userInfo.getQq(), userInfo.getToken(), userInfo.getImage(), new QQLoginCallback(this));
                }
                super.onPostExecute(userInfo);
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Returns null on any failure, and onPostExecute then skips loginWithAuth.
            return buildQqUserInfo();
        }

        @Override
        protected final void onPreExecute() {
            if (!isFinishingOrDestroyed()) {
                showProgress();
            }
            super.onPreExecute();
        }

        private UserInfo2 buildQqUserInfo() {
            UserInfo2 userInfo = new UserInfo2();
            try {
                final Bundle params2 = new Bundle();
                final QQToken token = TokenStore.loadTencentToken(LoginGuideActivity.this);
                params2.putString("access_token", token.getAccessToken());
                params2.putString("openid", token.getOpenId());
                params2.putString("oauth_consumer_key", token.getAppId());
                // A blocking network call, which is why it runs only inside the background step.
                JSONObject json = tencent.request("user/get_simple_userinfo", params2, "GET");
                if (json != null) {
                    String openid = token.getOpenId();
                    // A blank openid makes the method fall through to return null even when the
                    // profile request succeeded.
                    if (!FormatUtils.isBlank(openid)) {
                        // Missing profile keys become empty strings instead of throwing
                        // JSONException.
                        String nickname = json.has("nickname") ? json.getString("nickname") : "";
                        String gender = json.has("gender") ? json.getString("gender") : "";
                        String figureurl = json.has("figureurl_qq_2") ? json.getString("figureurl_qq_2") : "";

                        // Values go into the UserInfo2 setters exactly as written here, and
                        // onPostExecute passes getSex and getQq in those positions of
                        // loginWithAuth.
                        userInfo.setAccount(openid);
                        userInfo.setSex(nickname);
                        userInfo.setImage(figureurl);
                        userInfo.setToken("qq");
                        userInfo.setQq(gender);
                        return userInfo;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (HttpUtils.NetworkUnavailableException e) {
                e.printStackTrace();
            } catch (HttpUtils.HttpStatusException e) {
                e.printStackTrace();
            }
            return null;
        }

    }


}
