/*
 * Runs a phone-number registration screen that can only be hosted by LoginGuideActivity: the user
 * types a number, requests a verification code, then submits the number and code together.
 * onCreateView inflates the layout once and reuses it, and onStart binds the click listeners and
 * installs fresh text watchers each time the fragment starts. onClick checks the input and passes
 * requests to the API client, with callback objects that are given this fragment. The static
 * helpers and setGetCodeButtonState are how outside classes restyle the buttons.
 * VerificationCountDown keeps the get-code button disabled for 60 seconds, showing the seconds
 * left, and onDestroy cancels it.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.KeyboardUtils;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.WebViewActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.lib.ApiConfigImpl;

public class DTRegistFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;

	LoginGuideActivity loginActivity;

	EditText usernameEdit;
    EditText codeEdit;
	TextView nextButton;
    TextView getCodeButton;
    ImageView clearMobileButton;

	// 提供监控的父RootView
	private View rootRegisterView;

    /**
     * Created once per fragment instance; building a CountDownTimer does not start it, and trial
     * exit and onDestroy both cancel it.
     */
    VerificationCountDown countDownTimer = new VerificationCountDown();

    private TextWatcher phoneWatcher;
    private TextWatcher codeWatcher;

    // 切换下一步按钮的背景
    static void updateNextButtonState(DTRegistFragment fragment, boolean enabled) {
        if (fragment.nextButton != null) {
            if (enabled) {
                fragment.nextButton.setBackgroundResource(R.drawable.xml_round_search_background);
            } else if (fragment.isActive()) {
                fragment.nextButton.setBackgroundResource(R.drawable.xml_round_gray_register);
            }
        }
    }

    /**
     * Looks the view up in rootView, so it needs onCreateView to have run first; before that
     * rootView is null and the call throws.
     */
    static View getClearCodeView(DTRegistFragment fragment) {
        return fragment.findChild(R.id.register_clear_code);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle args) {
		// rootView survives view destruction, so only the first call inflates and binds the widget
		// fields; later calls return the same tree.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_regist_dt, container, false);

			rootRegisterView = findChild(R.id.rootRegisterUsrname);
			usernameEdit = (EditText) findChild(R.id.username);
            codeEdit = (EditText) findChild(R.id.verticiationCode);

            getCodeButton = (TextView) findChild(R.id.getVerification);
            nextButton = (TextView) findChild(R.id.verificationNext);
            clearMobileButton = (ImageView) findChild(R.id.register_clear_mobile);

		}

		// The cached view may still belong to the previous container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		usernameEdit.requestFocus();

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast is kept in loginActivity, which onClick, onPause and setLoading all use for
		// progress, finishing and keyboard control.
		if (activity instanceof LoginGuideActivity) {
			loginActivity = (LoginGuideActivity) activity;
		} else {
			throw new ClassCastException(activity.toString() + " must be instance of " + LoginGuideActivity.class.getName());
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Listeners are bound on every onStart. Each start also replaces the watcher on both
		// EditTexts with a new instance.
		findChild(R.id.trial_btn).setOnClickListener(this);
        clearMobileButton = (ImageView) findChild(R.id.register_clear_mobile);
		clearMobileButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findChild(R.id.goto_protocol).setOnClickListener(this);
		findChild(R.id.rootRegisterUsrname).setOnClickListener(this);
		// Removing the previous watcher stops a second start from stacking another watcher, which
		// would handle every text change twice.
		if (phoneWatcher != null) {
			usernameEdit.removeTextChangedListener(phoneWatcher);
		}
		phoneWatcher = new RegisterPhoneTextWatcher(this);
		usernameEdit.addTextChangedListener(phoneWatcher);

        findChild(R.id.register_clear_code).setOnClickListener(this);
        if (codeWatcher != null) {
            codeEdit.removeTextChangedListener(codeWatcher);
        }
        codeWatcher = new RegisterFormTextWatcher(this);
        codeEdit.addTextChangedListener(codeWatcher);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides the soft keyboard whenever the fragment leaves the foreground.
		KeyboardUtils.hideKeyboard(loginActivity);
	}

	private View findChild(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        /* 关闭或者返回 */
            case R.id.trial_btn:
                // Cancels the countdown before finishing so that no later tick touches the button
                // of a closing screen.
                countDownTimer.cancel();
                EventTracker.logEvent(loginActivity,"sign up",(String)v.getTag(),null);
                loginActivity.finish();
                break;

		/* 清除手机号 */
            case R.id.register_clear_mobile:
                usernameEdit.setText("");
				v.setVisibility(View.INVISIBLE);
                // Gives the get-code button the gray background but leaves it clickable and
                // enabled.
                setGetCodeButtonState(false,true);
                break;

		/* 手机号通过有效性检查后获取验证码 */
            case R.id.getVerification:
                // The raw text is checked without trimming. When the check fails, isValidPhone has
                // already shown its toast and nothing else happens.
                final String mobile = usernameEdit.getText().toString();
                if(isValidPhone(mobile)){
                    loginActivity.setLoadingMessage("请稍候...");
                    loginActivity.showProgress();
                    StatisticsUtils.logEvent(getContext(), StatisticsUtils.StatEvent.LoginRegiser,
                            "Send_Verification_Code_Register");
                    // The button is disabled before the request so repeated taps cannot send more
                    // checks while one is pending; RegisterPhoneCheckCallback receives the number.
                    setGetCodeButtonState(false,false);
                    ApiConfigImpl.getClient().checkMobileRegistered(loginActivity, mobile, new RegisterPhoneCheckCallback(this, mobile));
                    KeyboardUtils.hideKeyboard(loginActivity);
                }
                break;

            case R.id.register_clear_code:
                codeEdit.setText("");
                // GONE removes the clear-code icon from the layout, whereas the clear-mobile icon
                // is only made INVISIBLE and keeps its space.
                v.setVisibility(View.GONE);
                break;

            case R.id.rootRegisterUsrname:
                KeyboardUtils.hideKeyboard(getActivity());
                break;

		/* 手机号通过有效性检查，
		 * 验证码不为空，并且验证码长度在4-8位时
		 * 发送验证码登陆
		 */
            case R.id.verificationNext:
                // Both fields are trimmed. For example, " 123456 " becomes "123456", six
                // characters, within 4 to 8, so the code is sent; "123" shows the wrong-code
                // toast.
                final String phoneNumber = usernameEdit.getText().toString().trim();
                final String jode = codeEdit.getText().toString().trim();
                final boolean isValid;
                if(isValidPhone(phoneNumber)){
                    if(TextUtils.isEmpty(jode)){
                        isValid = false;
                        Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }else{
                        if(jode.length() > 8|| jode.length()<4){
                            isValid = false;
                            Toast.makeText(getContext(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                        }else{
                            isValid = true;
                        }
                    }

                    if(isValid){
                        // The current loading message is captured before it is overwritten and is
                        // handed to RegisterCodeCallback with the number and the code.
                        final String oldMessage = loginActivity.getLoadingMessage();
                        loginActivity.setLoadingMessage("请稍候...");
                        setLoading(true);
                        ApiConfigImpl.getClient().checkVerificationCode(loginActivity, jode, phoneNumber,
                                new RegisterCodeCallback(this,phoneNumber,jode,oldMessage));
                    }
                }
                break;

            case R.id.goto_protocol:
                // Opens the user-agreement page in WebViewActivity with a fixed address and title,
                // with the network-supplied title turned off.
                WebViewActivity.WebViewParams webViewParams =  new WebViewActivity.WebViewParams("http://www.portal.example","用户协议");
                webViewParams.setNetTitleEnable(false);
                WebViewActivity.start(loginActivity,webViewParams);
                break;

            // These two containers log the event and finish like the trial button, but they do not
            // cancel the countdown.
            case R.id.qqLoginContainer:
                EventTracker.logEvent(loginActivity,"sign up",(String)v.getTag(),null);
                loginActivity.finish();
                break;
            case R.id.weboLoginContainer:
                EventTracker.logEvent(loginActivity,"sign up",(String)v.getTag(),null);
                loginActivity.finish();
                break;
        }
	}


    /**
     * 设置加载框
     */
	public final void setLoading(boolean isLoading) {
		// Only forwards to the host activity's progress display.
		if (isLoading) {
			loginActivity.showProgress();
		} else {
			loginActivity.hideProgress();
		}

	}

    //设置验证码按钮的显示及可点击状态
    final void setGetCodeButtonState(boolean isActionMap,boolean clickble){
        // clickble drives both the clickable and the enabled flags; isActionMap only picks the
        // background, and gray is applied only while isActive() is true.
        if(getCodeButton != null){
            getCodeButton.setClickable(clickble);
            getCodeButton.setEnabled(clickble);

            if(isActionMap){
                getCodeButton.setBackgroundResource(R.drawable.xml_round_search_background);
            }else if(isActive()){
                getCodeButton.setBackgroundResource(R.drawable.xml_round_gray_register);
            }
        }

        // Setting a background drawable can replace a view's padding, so 6dp vertical and 9dp
        // horizontal are applied again; at density 2.0 that is 12 and 18 px, with casting
        // truncating any fraction.
        Resources r = getResources();
        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,6,r.getDisplayMetrics());
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,9,r.getDisplayMetrics());
        getCodeButton.setPadding(horizontalPadding,verticalPadding, horizontalPadding,verticalPadding);
    }

    /**
     * 验证手机号是否通过
     * 1.是否为空
     * 2.是否合法
     */
	public final boolean isValidPhone(final String phoneNumber) {
		// Checks emptiness first (TextUtils.isEmpty treats null as empty), then the format check;
		// each failure shows exactly one toast and returns false.
		boolean isValid = false;
		if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (!FormatUtils.isMobile(phoneNumber)) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onDestroy() {
		// Stops pending ticks so neither onTick nor onFinish runs against a destroyed fragment.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Because rootView is cached, clearing the code here means a recreated view starts with an
        // empty code field while the phone number is kept.
        codeEdit.setText("");
	}

	/*
	 * 获取验证码后倒计时
	 */
	final class VerificationCountDown extends CountDownTimer{

		public VerificationCountDown() {
			// 60000 ms total with a 1000 ms interval, so about 60 ticks.
			super(60000, 1000);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Every tick disables the button again. The label uses integer division, for example
			// 59400 ms becomes 59 seconds.
			setGetCodeButtonState(false,false);
            if(isActive()){
                getCodeButton.setText(String.valueOf("重新验证("+(millisUntilFinished/1000)+"s)"));
            }
		}

		@Override
		public final void onFinish() {
            if(isActive()){
                getCodeButton.setText(getResources().getString(R.string.get_verification));
            }
            // The label is restored first and then the button gets the highlighted background and
            // is made clickable and enabled again.
            setGetCodeButtonState(true, true);
		}

	}
}
