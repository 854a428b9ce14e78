/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (not served) under its readable name: the
 * agent com.umeng.fb.k, which it extends. e() would open the SDK's own feedback conversation
 * screen, which is part of the SDK and can't be had: the call is taken and written to the log.
 * (The app's own feedback screen, FeedBackActivity, does the feedback job.)
 */
package com.umeng.fb;

import android.app.Activity;
import android.util.Log;

public class FeedbackAgent extends k {

    private final Activity activity;

    public FeedbackAgent(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void e() {
        Log.d("FeedbackAgent", "feedback conversation screen requested from "
                + activity.getClass().getSimpleName() + "; not available in this stand-in");
    }
}
