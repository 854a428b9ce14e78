/*
 * Opens the message center from the user-center page, or the login guide when not logged in.
 * Before navigating, it logs a statistics event and a tracker event whose label depends on the
 * login state.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.activity.LoginGuideActivity;
import com.solvoza.jiangtan.activity.MessageCenterActivity;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class MyMessageClickListener implements View.OnClickListener {
    MyMessageClickListener(MyUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    final MyUserCenterFragment fragment;

    @Override
    public final void onClick(View v) {
        StatisticsUtils.logEvent(fragment.getActivity(), StatisticsUtils.StatEvent.UserCenterPage, "CommentList");

        // The tracker label is picked from the application instance's login state, while
        // navigation below checks the fragment's app reference.
        if (LannoRixApplication.getInstance().isLoggedIn()) {
            EventTracker.logEvent(fragment.getActivity(), "mine page after login", "nav_message", null);
        } else {
            EventTracker.logEvent(fragment.getActivity(), "mine page before login", "nav_message", null);
        }
        if (fragment.app.isLoggedIn()) {
            MessageCenterActivity.launch(fragment.getActivity());
        } else {
            LoginGuideActivity.launch(fragment.getActivity(), 202);
        }
    }
}
