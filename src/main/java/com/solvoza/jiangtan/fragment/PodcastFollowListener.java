/*
 * Handles the result of a follow request for PodcastRankFragment. On success, while the activity
 * is alive, it passes the returned int to updateFollowState with true. On failure it shows a
 * follow-failed toast.
 */
package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.task.ContentLoader;
import com.solvoza.lib.util.ToastUtil;

final class PodcastFollowListener implements ContentLoader.SecondaryLoadListener {
	final PodcastRankFragment fragment;

	PodcastFollowListener(PodcastRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoaded(int paramInt) {
		// Locks on the fragment, the same monitor PodcastUnfollowListener uses, so follow and
		// unfollow state updates run one at a time.
		synchronized (fragment) {
			if (fragment.getActivity() != null) {
				if (!fragment.getActivity().isFinishing())
					fragment.updateFollowState(
							paramInt, true);
			}
		}
	}

	@Override
	public final void onLoadFailed() {
		if ((fragment.getActivity() == null) || (fragment.getActivity().isFinishing())
				|| (fragment.getActivity() == null) || (fragment.getActivity().isFinishing()))
			return;
		ToastUtil.showToast(fragment.getActivity(),
				fragment.getString(R.string.public_toast_follow_failed));
	}

}
