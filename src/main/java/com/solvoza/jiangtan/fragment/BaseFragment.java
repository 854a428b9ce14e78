/*
 * Common base for the app's fragments. It reports each page start and end by simple class name in
 * onResume and onPause, and it keeps the fragment registered in FragmentRegistry from attach to
 * detach, so the registry can call refresh on it. refresh does nothing here, and subclasses
 * override it.
 */
package com.solvoza.jiangtan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.refresh.FragmentRegistry;
import com.solvoza.jiangtan.business.refresh.Refreshable;

public class BaseFragment extends Fragment implements Refreshable {
    /**
     * Assigned in onAttach; it is null before the first attach, so subclasses should use it only
     * while attached.
     */
    FragmentRegistry fragmentRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        com.umeng.a.b_2.a(getClass().getSimpleName());
        FragmentActivity activity = getActivity();
        // getActivity can return null here, and the page calls that need an activity are then
        // skipped.
        if (activity != null) {
            StatService.onPageStart(activity, this.getClass().getSimpleName());
            EventTracker.logEnterNamed(activity, this.getClass().getSimpleName());
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.a.b_2.b(getClass().getSimpleName());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StatService.onPageEnd(activity, this.getClass().getSimpleName());
            EventTracker.logExitNamed(activity, this.getClass().getSimpleName());
        }

        super.onPause();
    }

    @Override
    public void refresh() {

    }

    public final boolean isActive() {
        // Also false while the host activity is finishing, so callers can use it to skip UI work
        // at that point.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentRegistry = FragmentRegistry.getInstance();
        fragmentRegistry.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentRegistry = FragmentRegistry.getInstance();
        fragmentRegistry.unregister(this);
    }
}
