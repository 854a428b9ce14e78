/*
 * Sets AppSettings.autoExitEnabled from the callback's list: true when the list has items, false
 * when it is empty, and unchanged when the list is null.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.business.storage.AppSettings;

import java.util.List;

final class FeedbackSyncListener implements com.umeng.fb.a.a_2.c_2 {
    final MainActivity activity;

    FeedbackSyncListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(List<com.umeng.fb.a.c_2> list) {
        if (list != null) {
            if (list.size() != 0)
                AppSettings.autoExitEnabled = true;
            else
                AppSettings.autoExitEnabled = false;
        }
    }
}
