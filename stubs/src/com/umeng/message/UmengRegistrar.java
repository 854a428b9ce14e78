/*
 * Stand-in for the Umeng push SDK's UmengRegistrar (not served). It answers the device token that
 * PushAgent made on this machine when push was enabled, or "" before registration.
 */
package com.umeng.message;

import android.content.Context;

public final class UmengRegistrar {

    private UmengRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return PushAgent.storedToken(context);
    }
}
