/*
 * Changes the password using three fields: old, new and a repeat of the new one. onClick checks
 * them in order, and only if every check passes does it call the API client's changePassword with
 * ChangePwdCallback built from this activity. Each failed check shows a short toast and sends
 * nothing. The back button is handled by ChangePwdBackClickListener.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.lib.ApiConfigImpl;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText formerPwd;
    private EditText newPwd;
    private EditText onceNewPwd;
    private DTActionBar actionBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd);
        formerPwd = (EditText) findViewById(R.id.former_pwd);
        newPwd = (EditText) findViewById(R.id.new_pwd);
        onceNewPwd = (EditText) findViewById(R.id.once_new_pwd);
        findViewById(R.id.btn_change).setOnClickListener(this);
        actionBar = (DTActionBar) findViewById(R.id.header);
        DTActionBar.ButtonInfo left = new DTActionBar.ButtonInfo(getString(R.string.public_back), BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_action_bar_back));
        actionBar.setOptionButton(left, new ChangePwdBackClickListener(this));
        actionBar.setTitle("修改密码");
        DiscoveryHelper.applySystemBarStyle(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // error becomes true only when every check below passes, and only then is the request
        // sent.
        boolean error = false;
        switch (v.getId()) {
            case R.id.btn_change:
                String oldpwd = formerPwd.getText().toString();
                String newPwd1 = newPwd.getText().toString();
                String newPwd2 = onceNewPwd.getText().toString();
                // An empty field fails first, before length or format are checked.
                if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The length must be 6 to 16; too short and too long show the same message.
                    if (newPwd1.length() < 6) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                    } else if (newPwd1.length() > 16) {
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                    } else if (!newPwd1.matches("^[A-Za-z0-9]+$") || !newPwd1.matches("^[A-Za-z0-9]+$")
                            || !newPwd1
                            .matches("^[A-Za-z0-9]+$")) {
                        // Reached when the new password has any character outside A-Z, a-z and
                        // 0-9; for example "abc_1234" fails on the underscore.
                        Toast.makeText(this, "请输入6-16位数字或字母", Toast.LENGTH_SHORT).show();
                    } else if (!newPwd1.equals(newPwd2)) {
                        // The repeat is compared only after the new password's own format passes,
                        // so a format error is reported before a mismatch.
                        Toast.makeText(this, "两次输入的密码不一致,请重新输入", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        error = true;
                    }
                }
                if (error) {
                    // The request reads the old and new fields again; the repeat field is used
                    // only for the comparison.
                    ApiConfigImpl.getClient().changePassword(this, formerPwd.getText().toString(),
                            newPwd.getText().toString(), new ChangePwdCallback(this));
                }
                break;
            default:
                break;
        }

    }

}
