package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiClient;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;

import java.util.Timer;

/**
 * Password reset by email, opened from ForgetPwdActivity. The address is sent to the server, which
 * mails the reset link; the send button then counts down 60 seconds before it can be used again.
 * On success the input part gives way to a note naming the (masked) mailbox. Closing this screen
 * without a result also closes the phone reset screen behind it.
 */
public class ForgetPwdEmailActivity extends BaseActivity implements View.OnClickListener {

    EditText emailEdit;
    View clearEmailView;
    Button sendButton;
    View inputLayout;
    View sentLayout;

    Timer countdownTimer;
    ForgetPwdEmailCountdownTask countdownTask;
    int remainSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_email);
        emailEdit = (EditText) findViewById(R.id.email_input);
        clearEmailView = findViewById(R.id.email_clear);
        sendButton = (Button) findViewById(R.id.email_send);
        inputLayout = findViewById(R.id.email_input_layout);
        sentLayout = findViewById(R.id.email_sent_layout);

        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.email_sent_back).setOnClickListener(this);
        clearEmailView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emailEdit.addTextChangedListener(new ForgetPwdEmailWatcher(this));

        clearEmailView.setVisibility(View.INVISIBLE);
        sentLayout.setVisibility(View.GONE);
        sendButton.setBackgroundResource(R.drawable.xml_round_gray_register);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.email_sent_back:
                finish();
                break;
            case R.id.email_clear:
                emailEdit.setText("");
                emailEdit.requestFocus();
                break;
            case R.id.email_send:
                String email = emailEdit.getText().toString().trim();
                if (FormatUtils.isBlank(email)) {
                    Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!FormatUtils.isEmail(email)) {
                    Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendButton.setClickable(false);
                sendButton.setEnabled(false);
                startCountdown();
                ApiClient.getInstance().sendEmailCode(this, email, new ForgetPwdEmailSendCallback(this, email));
                break;
            default:
                break;
        }
    }

    /**
     * One tick a second; the tick counts remainSeconds down and restores the button at zero.
     */
    private void startCountdown() {
        stopCountdown();
        remainSeconds = 60;
        countdownTimer = new Timer();
        countdownTask = new ForgetPwdEmailCountdownTask(this);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    private void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        stopCountdown();
        super.onDestroy();
    }
}
