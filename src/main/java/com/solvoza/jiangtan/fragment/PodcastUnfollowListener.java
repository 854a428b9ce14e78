/*
 * Handles the result of an unfollow request for PodcastRankFragment. On success, while the
 * activity is alive, it passes the returned int to updateFollowState with false. On failure it
 * shows a cancel-failed toast.
 */
package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.task.ContentLoader;
import com.solvoza.lib.util.ToastUtil;

final class PodcastUnfollowListener implements ContentLoader.PrimaryLoadListener {
	final PodcastRankFragment fragment;

	PodcastUnfollowListener(PodcastRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoaded(int paramInt) {
		// Synchronizes on the fragment, like PodcastFollowListener, so the two updates never run
		// at once.
		synchronized (fragment) {
			if (fragment.getActivity() != null) {
				if (!fragment.getActivity().isFinishing())
					fragment.updateFollowState(
							paramInt, false);
			}
		}
	}

	@Override
	public final void onLoadFailed() {
		if ((fragment.getActivity() == null) || (fragment.getActivity().isFinishing()))
			return;
		ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.public_toast_cancel_fail));
	}

}
