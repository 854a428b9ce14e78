/*
 * Copies a coupon code to the clipboard through the WebView coupon bridge's activity, logs the
 * action with the code, and shows a long toast. As a Runnable it holds the bridge and the code
 * until it is run.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.lib.util.MiscUtil;

final class CouponCodeCopyRunnable implements java.lang.Runnable {

    final WebViewActivity.CouponJsBridge host;
    final String couponCode; // 需要复制的红包编码

    CouponCodeCopyRunnable(WebViewActivity.CouponJsBridge couponjsbridge, String s) {
        host = couponjsbridge;
        couponCode = s;
    }

    @Override
    public final void run() {

        // 复制红包编码
        MiscUtil.copyToClipboard(host.activity, couponCode);

        // The raw coupon code is logged as the second entry after the action name.
        AppLogger.logAll(
                new String[]{
                        "copyCouponCodeToClipboard",
                        couponCode
                }
        );

        Toast.makeText(host.activity, "红包编码已经复制到剪贴板啦~", Toast.LENGTH_LONG).show();

    }
}
