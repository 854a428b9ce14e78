/*
 * Tests the login screen end to end against the app's content server. Each test reaches
 * LoginGuideActivity the way a user does, through MainActivity's settings tab and its login
 * button. It then types into fields by view id, clicks, and settles before checking results. SMS
 * verification codes are read back from the server by phone number. Accounts calls the server
 * directly to seed users, read profiles and confirm what a login with given credentials now
 * returns. The helpers keep one order throughout: open, type, click, settle. Only then does a test
 * assert on the activity result, the application's login state or the server-side profile.
 */
package com.solvoza.jiangtan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lannorix.contentserver.ContentServer;
import com.solvoza.jiangtan.Accounts;
import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: log in, register with an SMS code, reset the password, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginGuideActivityTest {

    @Before
    public void setUp() {
        // Each test starts a fresh host before openLogin builds MainActivity.
        AppHost.start();
    }

    /** The login screen as the settings tab's login button opens it. */
    private static LoginGuideActivity openLogin() {
        // Builds MainActivity, opens the tab at index 3 inside the first child of the tabs
        // container, and presses its login button. The login activity is then built from the
        // intent that press started. The class check fails early if the button launches anything
        // else.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(300);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.login_button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), intent.getComponent().getClassName());
        LoginGuideActivity login = Robolectric.buildActivity(LoginGuideActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup, so the returned screen is ready
        // for input.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Sets the field's text directly, without focusing or clicking it, and idles nothing; any
     * reaction waits for the next click or settle.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs what the click posts at once; replies that take longer are
     * waited for with AppHost.settle by the caller.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finished sign-in must close the screen with RESULT_OK, mark the application logged in, and
     * store a user key whose server profile carries the expected real_name.
     */
    private static void assertSignedInAs(LoginGuideActivity login, String nick) throws Exception {
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        LannoRixApplication app = LannoRixApplication.getInstance();
        assertTrue(app.isLoggedIn());
        JsonObject me = Accounts.profile(app.getUserKey());
        assertEquals(nick, me.get("real_name").getAsString());
    }

    @Test
    public void registerWithSmsCodeSignsIn() throws Exception {
        LoginGuideActivity login = openLogin();
        // Registration runs through the code, password and nickname steps inside the same
        // activity, with a settle after each step that waits on the server.
        click(login, R.id.register_tv_login);
        String mobile = Accounts.newMobile();
        type(login, R.id.username, mobile);
        click(login, R.id.getVerification);
        AppHost.settle(1500);
        // The code comes from the server's record of SMS sent to that number, standing in for the
        // user reading the phone.
        String code = ContentServer.startForApp().codeSentTo(mobile);
        type(login, R.id.verticiationCode, code);
        click(login, R.id.verificationNext);
        AppHost.settle(1500);

        type(login, R.id.inputPassword, "pass1234");
        click(login, R.id.passwordNext);
        type(login, R.id.inputNickName, "小听友");
        click(login, R.id.nickNameNext);
        AppHost.settle(1500);

        assertSignedInAs(login, "小听友");
        // Logging in straight against the server with the chosen password proves the flow stored
        // it; error_code 0 is the success case.
        assertEquals(0, Accounts.call("/login", "mobile", mobile, "password", "pass1234").get("error_code").getAsInt());
    }

    /** Going back from the register page while the code's countdown runs leaves the login page working. */
    @Test
    public void backFromRegisterDuringTheCodeCountdown() throws Exception {
        LoginGuideActivity login = openLogin();
        click(login, R.id.register_tv_login);
        type(login, R.id.username, Accounts.newMobile());
        click(login, R.id.getVerification);
        AppHost.settle(1500);
        // Back is pressed while the code countdown is still running; the 2.5 s settle lets it keep
        // ticking afterwards. The login username field being shown proves the screen came back to
        // the login page intact.
        login.onBackPressed();
        AppHost.settle(2500);
        assertTrue(login.findViewById(R.id.username_tv_login).isShown());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageThenRightOneSignsIn() throws Exception {
        String mobile = Accounts.newMobile();
        Accounts.register(mobile, "abc123", "老听友");
        LoginGuideActivity login = openLogin();
        type(login, R.id.username_tv_login, mobile);
        type(login, R.id.password_et_login, "abc999");
        click(login, R.id.dtlogin_tv_login);
        AppHost.settle(1500);
        // The toast shows the server's wrong-password message as it came; the screen stays open
        // and nobody is logged in, so the retry below starts clean.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LannoRixApplication.getInstance().isLoggedIn());

        type(login, R.id.password_et_login, "abc123");
        click(login, R.id.dtlogin_tv_login);
        AppHost.settle(1500);
        assertSignedInAs(login, "老听友");
    }

    @Test
    public void registeringATakenNumberIsRefusedBeforeACodeIsSent() throws Exception {
        String mobile = Accounts.newMobile();
        Accounts.register(mobile, "abc123", "先来者");
        // This is the code already on record for the number from its registration. Finding the
        // same code after the refused attempt proves no new one was sent.
        String firstCode = ContentServer.startForApp().codeSentTo(mobile);
        LoginGuideActivity login = openLogin();
        click(login, R.id.register_tv_login);
        type(login, R.id.username, mobile);
        click(login, R.id.getVerification);
        AppHost.settle(1500);
        assertEquals(login.getString(R.string.register_phone_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(firstCode, ContentServer.startForApp().codeSentTo(mobile));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String mobile = Accounts.newMobile();
        Accounts.register(mobile, "abc123", "健忘者");
        LoginGuideActivity login = openLogin();
        click(login, R.id.forget_password);
        // The forgot-password link opens ForgetPwdActivity; once its code checks out it starts
        // PhoneFindPasswordActivity, where the new password is set.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        type(forget, R.id.username, mobile);
        click(forget, R.id.getVerification);
        AppHost.settle(1500);
        type(forget, R.id.verticiationCode, ContentServer.startForApp().codeSentTo(mobile));
        click(forget, R.id.findPassword);
        AppHost.settle(1500);

        intent = shadowOf(forget).getNextStartedActivity();
        assertEquals(PhoneFindPasswordActivity.class.getName(), intent.getComponent().getClassName());
        PhoneFindPasswordActivity reset = Robolectric.buildActivity(PhoneFindPasswordActivity.class, intent).setup().get();
        type(reset, R.id.inputPassword, "new4567");
        click(reset, R.id.passwordNext);
        AppHost.settle(1500);

        assertEquals("重置密码成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(LannoRixApplication.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // The old password no longer returns error_code 0, while the new one does.
        assertEquals(20001, Accounts.call("/login", "mobile", mobile, "password", "abc123").get("error_code").getAsInt());
        assertEquals(0, Accounts.call("/login", "mobile", mobile, "password", "new4567").get("error_code").getAsInt());
    }

    @Test
    public void qqAndWeiboSignInThroughTheirApps() throws Exception {
        LoginGuideActivity login = openLogin();
        // Clicking QQ alone must finish the screen within one settle and leave a profile whose
        // open_platform is qq.
        click(login, R.id.qqLoginContainer);
        AppHost.settle(1500);
        assertTrue(login.isFinishing());
        LannoRixApplication app = LannoRixApplication.getInstance();
        assertTrue(app.isLoggedIn());
        JsonObject me = Accounts.profile(app.getUserKey());
        assertEquals("qq", me.get("open_platform").getAsString());

        // Logging out first keeps the Weibo checks from passing on the QQ session.
        app.onLogout();
        login = openLogin();
        click(login, R.id.weboLoginContainer);
        AppHost.settle(1500);
        assertTrue(login.isFinishing());
        assertTrue(app.isLoggedIn());
        me = Accounts.profile(app.getUserKey());
        assertEquals("sina", me.get("open_platform").getAsString());
        // Weibo gives no name: the account is named for it
        assertTrue(me.toString(), me.get("real_name").getAsString().matches("微博用户\\d{4}"));
    }

    @Test
    public void weChatSignInEndsSignedIn() throws Exception {
        LoginGuideActivity login = openLogin();
        click(login, R.id.wechatLoginContainer);
        // WeChat answers through the app's WXEntryActivity, which Android starts with WeChat's intent
        Intent answer = null;
        // Drains every activity started on the application and keeps the last one aimed at
        // WXEntryActivity, skipping the others; if none matches, answer stays null.
        for (Intent i; (i = shadowOf(login.getApplication()).getNextStartedActivity()) != null; ) {
            answer = WXEntryActivity.class.getName().equals(i.getComponent().getClassName()) ? i : answer;
        }
        // Building WXEntryActivity from that intent delivers WeChat's answer to the app the way
        // the system would.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        AppHost.settle(2000);

        LannoRixApplication app = LannoRixApplication.getInstance();
        assertTrue(app.isLoggedIn());
        // The token stored in settings must equal the live user key, so the sign-in persists, and
        // its server profile must come from weixin.
        String stored = AppSettings.getUserToken();
        assertEquals(app.getUserKey(), stored);
        assertEquals("weixin", Accounts.profile(stored).get("open_platform").getAsString());
    }
}
