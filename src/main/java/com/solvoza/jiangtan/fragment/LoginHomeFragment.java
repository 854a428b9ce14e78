/*
 * Runs the account login screen inside LoginGuideActivity. onCreateView inflates the layout once,
 * binds click listeners and text watchers only on that first inflate, and detaches the cached view
 * from any old parent before returning it. The two watchers call updateLoginButtonState so the
 * login button's background follows the input. onClick sends taps to registration, exit, the clear
 * and show-password buttons, login and forgotten-password. Login checks the input before calling
 * the API client with LoginHomeLoginCallback.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.KeyboardUtils;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.ForgetPwdActivity;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.lib.ApiConfigImpl;

public class LoginHomeFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    LoginGuideActivity loginActivity;

    private View registerText;
    private View trialButton;
    View loginButton;

    EditText usernameEdit;
    EditText passwordEdit;

    private View forgetPasswordView;
    ImageView clearUsernameButton;
    ImageView clearPasswordButton;
    private ImageView showPasswordButton;
    /**
     * True means the password is shown as plain text.
     */
    private boolean passwordVisible;

    // 根据账号和密码是否有效切换登录按钮背景
    static void updateLoginButtonState(LoginHomeFragment fragment) {
        String name = fragment.usernameEdit.getText().toString().trim();
        String password = fragment.passwordEdit.getText().toString().trim();
        if (FormatUtils.isBlank(name)) {
            fragment.loginButton.setBackgroundResource(R.drawable.xml_round_gray_register);
        } else if (!FormatUtils.isBlank(password) && password.length() >= 6 && password.length() <= 16) {
            fragment.loginButton.setBackgroundResource(R.drawable.xml_round_search_background);
        } else {
            fragment.loginButton.setBackgroundResource(R.drawable.xml_round_gray_register);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset to true on every view creation, while the plain-text transformation is applied
        // only on the first inflate.
        passwordVisible = true;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_login_home,container,false);

            registerText = findChild(R.id.register_tv_login);
            trialButton = findChild(R.id.trial_btn);
            loginButton = findChild(R.id.dtlogin_tv_login);

            usernameEdit = (EditText)findChild(R.id.username_tv_login);
            passwordEdit = (EditText)findChild(R.id.password_et_login);
            forgetPasswordView = findChild(R.id.forget_password);

            clearUsernameButton = (ImageView) findChild(R.id.register_clear_mobile);
            showPasswordButton = (ImageView) findChild(R.id.register_show_password);
            clearPasswordButton = (ImageView) findChild(R.id.register_clear_password);


            findChild(R.id.root).setOnClickListener(this);
            registerText.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            trialButton.setOnClickListener(this);
            clearUsernameButton.setOnClickListener(this);
            clearPasswordButton.setOnClickListener(this);
            showPasswordButton.setOnClickListener(this);
            forgetPasswordView.setOnClickListener(this);

            // Starts the password as plain text, which matches passwordVisible being true.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Added only on the first inflate, so a recreated view does not collect duplicate
            // watchers.
            usernameEdit.addTextChangedListener(new LoginHomeUsernameWatcher(this));
            passwordEdit.addTextChangedListener(new LoginHomePasswordWatcher(this));
        }

        // The cached view may still sit in the previous container; it is detached because adding a
        // view that already has a parent throws.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be LoginGuideActivity; any other activity throws at attach time.
        if (activity instanceof LoginGuideActivity) {
            loginActivity = (LoginGuideActivity) activity;
        } else {
            throw new ClassCastException(activity.toString() + " must be instance of " + LoginGuideActivity.class.getName());
        }
    }

    private View findChild(int id){
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.root:
                KeyboardUtils.hideKeyboard(getActivity());
                break;

           // 注册按钮
            case R.id.register_tv_login:
                StatisticsUtils.logEvent(loginActivity, StatisticsUtils.StatEvent.LoginRegiser, "Register_Button");
                EventTracker.logEvent(loginActivity,"login page",(String)view.getTag(),null);
                // The host activity swaps in the registration fragment.
                loginActivity.showRegistFragment();
                break;

            // 试听 关闭按钮
            case R.id.trial_btn:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.LoginRegiser, "Use_The_First");
                EventTracker.logEvent(loginActivity,"login page",(String)view.getTag(),null);
                loginActivity.finish();
                break;

            // 清除手机号
            case R.id.register_clear_mobile:
                usernameEdit.setText("");
                view.setVisibility(View.INVISIBLE);
                // Clears the name, hides its clear icon while keeping its layout space, and puts
                // the cursor back in the field.
                usernameEdit.requestFocus();
                break;

            // 显示密码
            case R.id.register_show_password:
                // Visible switches to masked input and the ico_see_pwd icon; hidden switches back
                // to plain text and ico_see_pwd_on.
                if (passwordVisible) {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordButton.setImageResource(R.drawable.ico_see_pwd);
                } else {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordButton.setImageResource(R.drawable.ico_see_pwd_on);
                }
                // Puts the cursor at the end of the password after the transformation changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordVisible = !passwordVisible;
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.LoginRegiser, "Visible_Passwords");
                break;

            // 清除密码
            case R.id.register_clear_password:
                passwordEdit.setText("");
                view.setVisibility(View.INVISIBLE);
                passwordEdit.requestFocus();
                break;

            //登陆按钮 账号密码有效性验证
            case R.id.dtlogin_tv_login:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.LoginRegiser, "The_Login_Button");
                EventTracker.logEvent(loginActivity,"login page",(String)view.getTag(),null);
                String name = usernameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // Checks stop at the first failure, and each failure shows one toast: blank name,
                // blank password, then the maximum and minimum lengths read from integer
                // resources, then letters and digits only. For example, "abc123!" can pass the
                // length checks but fails the pattern.
                boolean isLogin = true;
                if (FormatUtils.isBlank(name)) {
                    isLogin = false;
                    Toast.makeText(getActivity(), R.string.login_toast_account_notempty, Toast.LENGTH_SHORT).show();
                } else if (FormatUtils.isBlank(password)) {
                    isLogin = false;
                    Toast.makeText(getContext(), R.string.register_error_password_empty, Toast.LENGTH_SHORT).show();
                } else if (password.length() > getResources().getInteger(R.integer.password_max_lenghth)) {
                    isLogin = false;
                    Toast.makeText(getContext(), R.string.register_error_password_long, Toast.LENGTH_SHORT).show();
                } else if (password.length() < getResources().getInteger(R.integer.password_min_lenghth)) {
                    isLogin = false;
                    Toast.makeText(getContext(), R.string.register_error_password_short, Toast.LENGTH_SHORT).show();
                } else if (!password.matches("^[A-Za-z0-9]+$")) {
                    Toast.makeText(getContext(), "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                    isLogin = false;
                }
                if (isLogin) {
                    loginActivity.showProgress();
                    KeyboardUtils.hideKeyboard(loginActivity);
                    // If FormatUtils.isMobile accepts the name, it goes in the second argument and
                    // the first is empty; otherwise it goes in the first and the second is empty.
                    boolean  isMobile = FormatUtils.isMobile(name);
                    ApiConfigImpl.getClient().login(loginActivity,
                            isMobile ? "" : name,
                            isMobile ? name :"" ,
                            password,
                            new LoginHomeLoginCallback(this));
                }
                break;

            // 忘记密码
            case R.id.forget_password:
                StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.LoginRegiser, "Forgot_Password");
                EventTracker.logEvent(loginActivity,"login page",(String)view.getTag(),null);
                Intent intent = new Intent(getActivity(),ForgetPwdActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the fragment leaves the foreground.
        KeyboardUtils.hideKeyboard(loginActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks the window to keep the soft keyboard hidden each time the fragment starts.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
