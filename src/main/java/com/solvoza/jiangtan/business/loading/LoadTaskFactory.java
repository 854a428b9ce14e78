package com.solvoza.jiangtan.business.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

/**
 * 加载状态视图: puts a page into its loading state. The EmptyStateView shows the spinner now; the
 * load's callback later sets it to gone, empty or noNet, and its retry button calls callback.onDone().
 */
public final class LoadTaskFactory {

	/**
	 * Shows the loading state over root and returns the state view. A page's first call builds it
	 * on root's layoutEmpty (layout_common_empty), or adds a new one to root when root has none;
	 * later calls pass the view back in and reuse it. A page whose view is not built yet (root null,
	 * e.g. the search result page on the first search) gets stateView back unchanged: its
	 * onCreateView builds the state view and shows the loading state then.
	 */
	public static EmptyStateView create(View root, EmptyStateView stateView, DoneCallback callback) {
		if (root == null && stateView == null) {
			return null;
		}
		if (stateView == null) {
			View layout = root.findViewById(R.id.layoutEmpty);
			stateView = new EmptyStateView(layout, root.getContext(), callback);
			if (layout == null) {
				((ViewGroup) root).addView(stateView.getContainer(), new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
		stateView.showLoading();
		return stateView;
	}

	/**
	 * A state view of its own (for a list header), in the loading state.
	 */
	public static EmptyStateView create(Context context, DoneCallback callback) {
		EmptyStateView stateView = new EmptyStateView(null, context, callback);
		stateView.showLoading();
		return stateView;
	}
}
