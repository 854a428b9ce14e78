/*
 * First step of phone-based password recovery. The get-code button validates the number and checks
 * it with checkMobileRegistered through ForgetPwdPhoneCheckCallback. The submit button validates
 * the number and the code length, shows a blocking dialog, and calls checkVerificationCode through
 * ForgetPwdVerifyCallback. The helpers for button states, the countdown and the loading dialog are
 * not private, so the watchers and callbacks handed this activity can reach them. A link opens
 * email recovery for a result, and a cancelled result also closes this screen.
 */
package com.solvoza.jiangtan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.lannorix.lib.api2.ApiClient;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Progress Dialog
     */
    private TextProgressDialog loadingDialog;
    private Activity activity;
    EditText phoneInput;
    EditText codeInput;
    ImageView clearPhoneButton;
    /**
     * One timer per activity instance: 60 seconds long, ticking once per second.
     */
    CodeCountDownTimer countDown = new CodeCountDownTimer();
    TextView getCodeButton;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        setContentView(R.layout.forget_password);
        submitButton = (Button) findViewById(R.id.findPassword);
        submitButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.gotoFindEmail).setOnClickListener(this);
        getCodeButton = (TextView) findViewById(R.id.getVerification);
        getCodeButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.username);
        codeInput = (EditText) findViewById(R.id.verticiationCode);
        clearPhoneButton = (ImageView) findViewById(R.id.register_clear_mobile);
        clearPhoneButton.setOnClickListener(this);
        findViewById(R.id.register_clear_code).setOnClickListener(this);
        // The watchers get the activity itself so they can change its button states.
        codeInput.addTextChangedListener(new ForgetPwdInputWatcher(this));
        phoneInput.addTextChangedListener(new ForgetPwdCodeWatcher(this));
        // Touching outside the dialog does not close it; setLoading also controls whether back can
        // cancel it.
        loadingDialog = new TextProgressDialog(this, "请稍候...");
        loadingDialog.setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }

    /**
     * Highlights or greys out the submit button.
     */
    void setSubmitButtonHighlighted(boolean highlighted) {
        if (submitButton != null) {
            if (highlighted) {
                submitButton.setBackgroundResource(R.drawable.xml_round_search_background);
            } else {
                submitButton.setBackgroundResource(R.drawable.xml_round_gray_register);
            }
        }
    }

    /**
     * Updates the look and clickability of the get-code button.
     */
    void setVerifyButtonState(boolean highlighted, boolean enabled) {
        getCodeButton.setEnabled(enabled);
        getCodeButton.setClickable(enabled);
        if (highlighted) {
            getCodeButton.setBackgroundResource(R.drawable.xml_round_search_background);
        } else {
            getCodeButton.setBackgroundResource(R.drawable.xml_round_gray_register);
        }
        Resources r = getResources();
        // Setting a background can replace a view's padding with the drawable's own, so 6dp top
        // and bottom and 9dp left and right are applied again afterwards.
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, r.getDisplayMetrics());
        int lr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, r.getDisplayMetrics());
        getCodeButton.setPadding(lr, top, lr, top);
    }

    final class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer() {
            super(60000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            setVerifyButtonState(false, false);
            // Shows whole seconds left using integer division, so 42500 ms shows 42; the button is
            // disabled again on every tick.
            getCodeButton.setText(String.valueOf("重新验证(" + millisUntilFinished / 1000) + "s)");
        }

        @Override
        public final void onFinish() {
            // At the end, the label comes back and the button is highlighted and clickable again.
            getCodeButton.setText(getResources().getString(R.string.get_verification));
            setVerifyButtonState(true, true);
        }
    }

    private int state = 0;

    /**
     * Returns early when there is no dialog or it is already in the requested state. While shown,
     * the dialog cannot be cancelled; dismissing makes it cancellable again. Errors from show or
     * dismiss are caught and printed.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            if (loadingDialog == null || loadingDialog.isShowing()) {
                return;
            }
            try {
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                return;
            }
            try {
                loadingDialog.setCancelable(true);
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a toast and returns false for an empty number or one that FormatUtils.isMobile
     * rejects.
     */
    public final boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!FormatUtils.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.register_clear_mobile:
                // Each clear button hides itself after emptying its field and gives the field
                // focus again.
                phoneInput.setText("");
                v.setVisibility(View.GONE);
                phoneInput.requestFocus();
                break;
            case R.id.getVerification:
                StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.LoginRegiser, "Send_Verification_Code_Retrieving_Password");
                String mobile = phoneInput.getText().toString();
                if (!validatePhone(mobile)) {
                    return;
                }

                ApiClient.getInstance().checkMobileRegistered(ForgetPwdActivity.this, mobile, new ForgetPwdPhoneCheckCallback(this, mobile));
                break;
            case R.id.register_clear_code:
                codeInput.setText("");
                v.setVisibility(View.GONE);
                codeInput.requestFocus();
                break;
            case R.id.findPassword:
                String mobile1 = phoneInput.getText().toString();
                String code = codeInput.getText().toString();

                if (!validatePhone(mobile1)) {
                    return;
                }
                boolean codeVlidated = false;

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (code.length() > 8 || code.length() < 4) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else
                    codeVlidated = true;
                if (codeVlidated) {
                    // The blocking dialog is shown before the request is sent; the number and code
                    // are passed to ForgetPwdVerifyCallback along with the activity.
                    setLoading(true);
                    ApiClient.getInstance().checkVerificationCode(ForgetPwdActivity.this, code, mobile1, new ForgetPwdVerifyCallback(this, mobile1, code));
                    StatisticsUtils.logEvent(this, StatisticsUtils.StatEvent.LoginRegiser, "Forgot_Password_Next");
                }
                break;
            case R.id.gotoFindEmail:
                // This request code is the one onActivityResult matches.
                startActivityForResult(new Intent(this, ForgetPwdEmailActivity.class), 11223344);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11223344:
                //从ForgetPwdEmailActivity返回
                if (resultCode == Activity.RESULT_CANCELED) {
                    // RESULT_CANCELED is also what arrives when the email screen closes without
                    // setting a result, so backing out of it closes this screen too.
                    finish();
                }
                break;
            default:
                break;
        }
        // Other request codes are passed on to the superclass unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
