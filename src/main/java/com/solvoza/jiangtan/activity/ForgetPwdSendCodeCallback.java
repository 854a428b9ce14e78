/*
 * Handles the SMS code request started by ForgetPwdPhoneCheckCallback: success starts the
 * activity's countdown and focuses the code field, while a failure or an error code re-enables the
 * verify button and shows a message.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * 发送验证码回调
 */
final class ForgetPwdSendCodeCallback extends RequestCallback {

    /**
     * Keeps the outer callback only to reach its activity.
     */
    ForgetPwdSendCodeCallback(ForgetPwdPhoneCheckCallback phoneCheckCallback) {
        this.outer = phoneCheckCallback;
    }
    
    private final ForgetPwdPhoneCheckCallback outer;

    @Override
    public void onFailure(ApiResult result) {
        Toast.makeText(outer.activity, "发送验证码失败", Toast.LENGTH_SHORT).show();
        outer.activity.setVerifyButtonState(true, true);
    }

    @Override
    public void onResponse(ApiResult result) {
        if (result.getCode() == 0) {// 发送成功
            // 进行计时
        	outer.activity.countDown.start();
        	outer.activity.codeInput.requestFocus();
        } else {
        	outer.activity.setVerifyButtonState(true, true);
            Toast.makeText(outer.activity, result.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
