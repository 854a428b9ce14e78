/*
 * Sets the red dots for messages, subscriptions, follows and favorites from the user center
 * result. onSuccess, onResponse, onFailure and onFinish apply the same rules, so whichever event
 * carries a usable result paints the dots: the code must be 0 and the data a UserCenter. Each dot
 * is VISIBLE when its section exists and its updateNum is above zero, and INVISIBLE otherwise, so
 * a missing section hides its dot rather than leaving it as it was. A result that fails the check
 * leaves all four dots untouched.
 */
package com.solvoza.jiangtan.modules.home.me;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserCenter;

final class UserCenterCallback extends RequestCallback {

	final MyUserFragment fragment;

	UserCenterCallback(MyUserFragment myUserFragment) {
		this.fragment = myUserFragment;
	}

	private boolean hasUserCenter = false;

	@Override
	public void onSuccess(ApiResult apiResult) {
		if (apiResult != null && apiResult.getCode() == 0) {
			hasUserCenter = true;
		}
		// instanceof is false for null, so this check also rules out a null payload.
		if (apiResult != null && apiResult.getCode() == 0
				&& apiResult.getData() != null
				&& apiResult.getData() instanceof UserCenter) {
			UserCenter uc = (UserCenter) apiResult.getData();
			if (uc != null) {
				// Example: a notify updateNum of 2 and a null subscribe give a visible message dot
				// and an invisible subscription dot.
				if (uc.getNotify() != null && uc.getNotify().getUpdateNum() > 0) {
					fragment.messageDot.setVisibility(View.VISIBLE);
				} else {
					fragment.messageDot.setVisibility(View.INVISIBLE);
				}
				// This overwrites the subscription dot that MyUserFragment.onResume set from the
				// application's prompt flag.
				if (uc.getSubscribe() != null
						&& uc.getSubscribe().getUpdateNum() > 0)
					fragment.subscribeDot.setVisibility(View.VISIBLE);
				else
					fragment.subscribeDot.setVisibility(View.INVISIBLE);
				if (uc.getConcern() != null
						&& uc.getConcern().getUpdateNum() > 0)
					fragment.followDot.setVisibility(View.VISIBLE);
				else
					fragment.followDot.setVisibility(View.INVISIBLE);
				if (uc.getLike() != null && uc.getLike().getUpdateNum() > 0)
					fragment.favoriteDot.setVisibility(View.VISIBLE);
				else
					fragment.favoriteDot.setVisibility(View.INVISIBLE);

			}
		}
		// The base class sees the result only after the dots are set.
		super.onSuccess(apiResult);
	}

	@Override
	public void onResponse(ApiResult apiResult) {
		// Same rule as onSuccess, without setting the flag or calling the base class.
		if (apiResult != null && apiResult.getCode() == 0
				&& apiResult.getData() != null
				&& apiResult.getData() instanceof UserCenter) {
			UserCenter uc = (UserCenter) apiResult.getData();
			if (uc != null) {
				if (uc.getNotify() != null && uc.getNotify().getUpdateNum() > 0) {
					fragment.messageDot.setVisibility(View.VISIBLE);
				} else {
					fragment.messageDot.setVisibility(View.INVISIBLE);
				}
				if (uc.getSubscribe() != null
						&& uc.getSubscribe().getUpdateNum() > 0)
					fragment.subscribeDot.setVisibility(View.VISIBLE);
				else
					fragment.subscribeDot.setVisibility(View.INVISIBLE);
				if (uc.getConcern() != null
						&& uc.getConcern().getUpdateNum() > 0)
					fragment.followDot.setVisibility(View.VISIBLE);
				else
					fragment.followDot.setVisibility(View.INVISIBLE);
				if (uc.getLike() != null && uc.getLike().getUpdateNum() > 0)
					fragment.favoriteDot.setVisibility(View.VISIBLE);
				else
					fragment.favoriteDot.setVisibility(View.INVISIBLE);

			}
		}
	}

	@Override
	public void onFailure(ApiResult apiResult) {
		// A failure still applies a usable payload.
		if (apiResult != null && apiResult.getCode() == 0
				&& apiResult.getData() != null
				&& apiResult.getData() instanceof UserCenter) {
			UserCenter uc = (UserCenter) apiResult.getData();
			if (uc != null) {
				if (uc.getNotify() != null && uc.getNotify().getUpdateNum() > 0) {
					fragment.messageDot.setVisibility(View.VISIBLE);
				} else {
					fragment.messageDot.setVisibility(View.INVISIBLE);
				}
				if (uc.getSubscribe() != null
						&& uc.getSubscribe().getUpdateNum() > 0)
					fragment.subscribeDot.setVisibility(View.VISIBLE);
				else
					fragment.subscribeDot.setVisibility(View.INVISIBLE);
				if (uc.getConcern() != null
						&& uc.getConcern().getUpdateNum() > 0)
					fragment.followDot.setVisibility(View.VISIBLE);
				else
					fragment.followDot.setVisibility(View.INVISIBLE);
				if (uc.getLike() != null && uc.getLike().getUpdateNum() > 0)
					fragment.favoriteDot.setVisibility(View.VISIBLE);
				else
					fragment.favoriteDot.setVisibility(View.INVISIBLE);

			}
		}
	}

	@Override
	public void onFinish(ApiResult apiResult) {
		// onFinish repeats the update before the base class runs, so a usable result here
		// overrides the dot state left by earlier events.
		if (apiResult != null && apiResult.getCode() == 0
				&& apiResult.getData() != null
				&& apiResult.getData() instanceof UserCenter) {
			UserCenter uc = (UserCenter) apiResult.getData();
			if (uc != null) {
				if (uc.getNotify() != null && uc.getNotify().getUpdateNum() > 0) {
					fragment.messageDot.setVisibility(View.VISIBLE);
				} else {
					fragment.messageDot.setVisibility(View.INVISIBLE);
				}
				if (uc.getSubscribe() != null
						&& uc.getSubscribe().getUpdateNum() > 0)
					fragment.subscribeDot.setVisibility(View.VISIBLE);
				else
					fragment.subscribeDot.setVisibility(View.INVISIBLE);
				if (uc.getConcern() != null
						&& uc.getConcern().getUpdateNum() > 0)
					fragment.followDot.setVisibility(View.VISIBLE);
				else
					fragment.followDot.setVisibility(View.INVISIBLE);
				if (uc.getLike() != null && uc.getLike().getUpdateNum() > 0)
					fragment.favoriteDot.setVisibility(View.VISIBLE);
				else
					fragment.favoriteDot.setVisibility(View.INVISIBLE);

			}
		}
		super.onFinish(apiResult);
	}
}
