/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (not served), which the code also named by its
 * obfuscated name com.umeng.fb.k. It holds the default feedback conversation: b() prepares it, a()
 * answers it. e() would open the SDK's own feedback conversation screen, which is part of the SDK
 * and can't be had: the call is taken and written to the log. (The app's own feedback screen,
 * FeedBackActivity, does the feedback job.)
 */
package com.umeng.fb;

import android.app.Activity;
import android.util.Log;

import com.umeng.fb.a.a_2;

public class FeedbackAgent {

    private static a_2 defaultConversation;

    private final Activity activity;

    public FeedbackAgent(Activity activity) {
        this.activity = activity;
    }

    public void b() {
        a();
        Log.d("FeedbackAgent", "default conversation ready");
    }

    public a_2 a() {
        synchronized (FeedbackAgent.class) {
            if (defaultConversation == null) {
                defaultConversation = new a_2();
            }
            return defaultConversation;
        }
    }

    public void e() {
        Log.d("FeedbackAgent", "feedback conversation screen requested from "
                + activity.getClass().getSimpleName() + "; not available in this stand-in");
    }
}
