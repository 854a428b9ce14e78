/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served). The API it makes
 * talks to no WeChat app and sends nothing anywhere; it answers as if WeChat were installed and
 * supported the API. sendReq answers a request the way WeChat would, by starting the app's
 * <package>.wxapi.WXEntryActivity with the answer; that activity's handleIntent call hands it to
 * the app's handler:
 *   a sign-in request (SendAuth.Req) is authorised with a code made on this machine;
 *   a share request (SendMessageToWX.Req) is accepted and reported sent (ERR_OK).
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.security.SecureRandom;

/**
 * createWXAPI gives a new StandInApi on each call; its sendReq and handleIntent pass the answer's
 * kind, result code and sign-in code between them through three private intent extras, so
 * handleIntent reads only intents that sendReq built.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, whereas the SDK uses it to decide whether to verify the
     * signature of the installed WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private static final String TAG = "WXAPI";
        private static final String EXTRA_TYPE = "wxapi_standin_type";
        private static final String EXTRA_ERR_CODE = "wxapi_standin_errcode";
        private static final String EXTRA_CODE = "wxapi_standin_code";

        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public boolean openWXApp() {
            Log.d(TAG, "open WeChat (stand-in: nothing to open)");
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            String pkg = context.getPackageName();
            answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_TYPE, req.getType());
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_CODE, newCode());
            } else if (!(req instanceof SendMessageToWX.Req)) {
                Log.w(TAG, "request of kind " + req.getType() + " is not handled");
                return false;
            }
            try {
                context.startActivity(answer);
                Log.d(TAG, "request of kind " + req.getType() + " answered for app " + appId);
                return true;
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no " + pkg + ".wxapi.WXEntryActivity to answer", e);
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == new SendAuth.Req().getType()) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else if (type == new SendMessageToWX.Req().getType()) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }

        private static String newCode() {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(32);
            for (int i = 0; i < 32; i++) {
                sb.append(Character.forDigit(random.nextInt(16), 16));
            }
            return sb.toString();
        }
    }
}
