/*
 * Stand-in for the Umeng feedback agent (FeedbackAgent), which the code names by its obfuscated
 * name com.umeng.fb.k and which is not served. It holds the default feedback conversation:
 * b() prepares it, a() answers it.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

import com.umeng.fb.a.a_2;

public class k {

    private static a_2 defaultConversation;

    public k(Context context) {
    }

    public void b() {
        a();
        Log.d("FeedbackAgent", "default conversation ready");
    }

    public a_2 a() {
        synchronized (k.class) {
            if (defaultConversation == null) {
                defaultConversation = new a_2();
            }
            return defaultConversation;
        }
    }
}
