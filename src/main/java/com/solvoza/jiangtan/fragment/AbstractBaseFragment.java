/*
 * Template fragment that inflates its layout once from getLayoutId, then runs initViews and
 * initData, and hands back the same cached root view on later onCreateView calls. findChildView
 * reads rootView, so it works only after the first inflate.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractBaseFragment extends BaseFragment {

    public final String tag = getClass().getSimpleName();

    protected View rootView;

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initViews();
            initData();
        }
        // The cached view may still hang under an earlier container, and a view with a parent
        // cannot be added to a new one, so it is detached first.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if (parentView != null) {
            parentView.removeView(rootView);
        }
        return rootView;
    }

    public final View findChildView(int resId) {
        return rootView.findViewById(resId);
    }
}
