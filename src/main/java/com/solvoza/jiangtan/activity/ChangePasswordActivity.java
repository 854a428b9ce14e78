/*
 * Takes the old password and a new one typed twice, and sends a change request through the API
 * client's changePassword once submit accepts the input. The submit button's
 * ChangePasswordSaveClickListener is built with this activity. The input fields and the tip text
 * are package-visible so that the static submit can read and write them. Errors appear in a single
 * tip line, not as toasts.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.lib.ApiConfigImpl;

public class ChangePasswordActivity extends BaseActivity {

    private DTActionBar actionBar;

    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;
    TextView tipInfo;
    private View submitButton;

    // 校验输入，通过后提交修改密码请求
    static void submit(ChangePasswordActivity activity) {
        // Checks stop at the first failure and show only that message: old password empty, then a
        // new length outside 6 to 16, then a mismatch with the confirmation. For example a
        // 5-character new password reports the length error even if the confirmation differs.
        boolean valid = false;
        String oldPwd = activity.oldPassword.getText().toString();
        String newPwd = activity.newPassword.getText().toString();
        String confirmPwd = activity.confirmPassword.getText().toString();
        // Hiding the tip first clears any message left from an earlier attempt, so input that
        // passes leaves no message showing.
        activity.tipInfo.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(oldPwd)) {
            activity.tipInfo.setText(R.string.change_pwd_error_old_pwd_cant_empty);
            activity.tipInfo.setVisibility(View.VISIBLE);
        } else if (newPwd.length() >= 6 && newPwd.length() <= 16) {
            if (!newPwd.equals(confirmPwd)) {
                activity.tipInfo.setText(R.string.change_password_error_password_unmatch);
                activity.tipInfo.setVisibility(View.VISIBLE);
            } else {
                valid = true;
            }
        } else {
            activity.tipInfo.setText(R.string.change_pwd_error_new_pwd_length_error);
            activity.tipInfo.setVisibility(View.VISIBLE);
        }
        if (valid) {
            // The request reads the text from the fields again, which gives the same values that
            // were just checked.
            ApiConfigImpl.getClient().changePassword(activity, activity.oldPassword.getText().toString(),
                    activity.newPassword.getText().toString(), new ChangePasswordCallback(activity));
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_change_password);

        actionBar = (DTActionBar) findViewById(R.id.header);
        actionBar.setTitle(getString(R.string.change_password_actionbar_title));
        DTActionBar.ButtonInfo left = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(left, new ChangePasswordBackClickListener(this));

        PlayingActionBarHelper helper = new PlayingActionBarHelper(actionBar, "change pwd");
        helper.refreshPlayButton();

        submitButton = findViewById(R.id.submit_button);
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);
        confirmPassword = (EditText) findViewById(R.id.confirm_new_password);
        tipInfo = (TextView) findViewById(R.id.new_tip_info);

        submitButton.setOnClickListener(new ChangePasswordSaveClickListener(this));
        super.onCreate(savedInstanceState);
    }

}
