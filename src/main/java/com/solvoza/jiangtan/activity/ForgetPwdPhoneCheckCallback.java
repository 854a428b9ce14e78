/*
 * First step of phone password recovery: checks that the account exists and, if so, asks the
 * server to send an SMS code. It hands itself to ForgetPwdSendCodeCallback so the next step can
 * reach the activity and the number.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.ApiConfigImpl;

/**
 * 手机号验证回调
 */
final class ForgetPwdPhoneCheckCallback extends RequestCallback {

    ForgetPwdPhoneCheckCallback(ForgetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    /**
     * Package-private so ForgetPwdSendCodeCallback can use them.
     */
    final ForgetPwdActivity activity;
    final String phone;

    @Override
    public void onFailure(ApiResult result) {
        Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ApiResult result) {
        if (result != null) {
            // Only a status of 1 counts as an existing account; null or any other value shows the
            // not-exist message and sends nothing.
            Integer status = (Integer) result.getData();
            if (status == null || 1 != status) {// 该账号不存在
                Toast.makeText(activity, R.string.register_phone_not_exist,
                        Toast.LENGTH_LONG).show();
            } else {
                // 进行发送验证码操作
                ApiConfigImpl.getClient().sendVerificationCode(activity, phone,
                        new ForgetPwdSendCodeCallback(this));
            }
        } else {
            Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
    }
}
