/*
 * Hosts a SettingFragment in the activity_setting layout's fragment_container, and does nothing
 * when the layout has no such container.
 */
package com.solvoza.jiangtan.modules.home.me;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.fragment.SettingFragment;
import com.solvoza.jiangtan.modules.base.BasePlayerActivity;

/**
 * 个人中心设置界面
 *
 */
public class SettingActivity extends BasePlayerActivity {
	private SettingFragment settingFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		if (findViewById(R.id.fragment_container) != null) {
			// settingFragment is always null on a new activity instance, so a recreated activity
			// replaces any restored fragment with a new one.
			if (settingFragment == null) {
				settingFragment = new SettingFragment();
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, settingFragment);
			// commitAllowingStateLoss lets the commit run even after the activity's state has been
			// saved.
			transaction.commitAllowingStateLoss();
		}
	}
}
