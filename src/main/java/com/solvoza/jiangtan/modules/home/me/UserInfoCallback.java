/*
 * Shows the logged-in user's name and avatar on the personal center header once the profile
 * request answers, and logs the user out when a failure carries code 10008. After a success or
 * response event the name is made visible and the login button hidden, whatever the result held.
 */
package com.solvoza.jiangtan.modules.home.me;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;

/**
 * Fills the name and avatar from the profile response. onSuccess and onResponse render it the same
 * way.
 */
final class UserInfoCallback extends RequestCallback {
	final MyUserFragment fragment;

	UserInfoCallback(MyUserFragment myUserFragment) {
		this.fragment = myUserFragment;
	}

	private boolean hasUserInfo = false;

	@Override
	public void onSuccess(ApiResult apiResult) {
		if (apiResult != null && apiResult.getCode() == 0) {
			hasUserInfo = true;
		}
		// Rendering needs code 0 and UserInfo data; instanceof also rejects null data.
		if (apiResult != null && apiResult.getCode() == 0
				&& apiResult.getData() != null
				&& apiResult.getData() instanceof UserInfo) {
			UserInfo uf = (UserInfo) apiResult.getData();
			String url = uf.getImage_url();
			
			// A blank url shows the default head; otherwise the image loads with the fragment's
			// thumbnail options, which use the same drawable as placeholder.
			if (FormatUtils.isBlank(url)){
				fragment.userImage.setImageResource(R.drawable.ic_default_head);
			}else{
				ImageLoader.displayImage(url, fragment.userImage,
						fragment.imageOptions,
						new ImageLoader.ProcessOptions(true));
			}
			fragment.userName.setText(uf.getReal_name());
			String sex;
			// Sex code 0 maps to the secret label, 1 to male, and any other value, such as 2, to
			// female.
			if (0 == uf.getSex()){
				sex = fragment.getString(R.string.me_user_secret);
			}else if (1 == uf.getSex()){
				sex = fragment.getString(R.string.me_user_male);
			}else {
				sex = fragment.getString(R.string.me_user_female);
			}
			// The stored platform is read from the user_info preferences under open.plateform,
			// falling back to dt.
			String curUserPlatform = AppSettings.getPrefs("user_info").getString("open.plateform","dt");
			String userPlatform = uf.getPlatform();
			if ("dt".equalsIgnoreCase(userPlatform)){
				"dt".equalsIgnoreCase(curUserPlatform);
			}
		}
		// These run even when the result was null or not a UserInfo, so the login button is hidden
		// on every success event.
		fragment.userName.setVisibility(View.VISIBLE);
		fragment.loginButton.setVisibility(View.GONE);
		super.onSuccess(apiResult);
	}

	@Override
	public void onResponse(ApiResult apiResult) {
		if (apiResult != null && apiResult.getCode() == 0
				&& apiResult.getData() != null
				&& apiResult.getData() instanceof UserInfo) {
			UserInfo uf = (UserInfo) apiResult.getData();
			String url = uf.getImage_url();
			
			if (FormatUtils.isBlank(url)){
				fragment.userImage.setImageResource(R.drawable.ic_default_head);
			}else{
				ImageLoader.displayImage(url, fragment.userImage,
						fragment.imageOptions,
						new ImageLoader.ProcessOptions(true));
			}
			fragment.userName.setText(uf.getReal_name());
			String sex;
			if (0 == uf.getSex()){
				sex = fragment.getString(R.string.me_user_secret);
			}else if (1 == uf.getSex()){
				sex = fragment.getString(R.string.me_user_male);
			}else {
				sex = fragment.getString(R.string.me_user_female);
			}
			String curUserPlatform = AppSettings.getPrefs("user_info").getString("open.plateform","dt");
			String userPlatform = uf.getPlatform();
			if ("dt".equalsIgnoreCase(userPlatform)){
				"dt".equalsIgnoreCase(curUserPlatform);
			}
		}
		fragment.userName.setVisibility(View.VISIBLE);
		fragment.loginButton.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(ApiResult apiResult) {
		// Code 10008 on failure logs the user out.
		if (apiResult.getCode() == 10008) {
			LannoRixApplication.getInstance()
					.onLogout();
		}
	}
}
