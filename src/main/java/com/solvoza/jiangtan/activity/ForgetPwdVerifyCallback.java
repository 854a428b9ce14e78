/*
 * Checks the entered SMS code and, on success, opens PhoneFindPasswordActivity with the phone
 * number and code; every outcome clears the activity's loading state.
 */
package com.solvoza.jiangtan.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;

/**
 * 验证码验证回调
 */
final class ForgetPwdVerifyCallback extends RequestCallback {

    ForgetPwdVerifyCallback(ForgetPwdActivity activity, String phone, String smsCode) {
        this.activity = activity;
        this.phone = phone;
        // The field named password stores the SMS code passed in, which is forwarded to the next
        // screen.
        this.password = smsCode;
    }
    
    private final ForgetPwdActivity activity;
    private final String phone;
    private final String password;

    @Override
    public void onFailure(ApiResult result) {
        // Falls back to "错误码 " plus the numeric code when the failure carries no message.
        Toast.makeText(
                activity,
                TextUtils.isEmpty(result.getMessage()) ? "错误码 " + result.getCode() : result
                        .getMessage(), Toast.LENGTH_SHORT).show();
        activity.setLoading(false);
    }

    @Override
    public void onResponse(ApiResult result) {
        if (result != null) {
            if (result.getCode() == 0) {// 验证通过
            	activity.setLoading(false);
                // 跳转---手机重置密码
                PhoneFindPasswordActivity.launch(activity, phone, password);
            } else {// 验证码错误，提示信息
                Toast.makeText(activity, R.string.register_code_error,
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity, R.string.register_code_error,
                    Toast.LENGTH_SHORT).show();
        }
        // Runs after every response branch, so loading is cleared even when the code is rejected
        // or the result is null.
        activity.setLoading(false);
    }
}
