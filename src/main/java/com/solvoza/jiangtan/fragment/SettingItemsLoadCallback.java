/*
 * Builds the server-supplied rows of the settings screen. Each SettingItem in the response becomes
 * an inflated single-text row that shows its title and has a SettingItemClickListener attached.
 * The row is appended to the fragment's netItemsLayout. Failures are ignored, so the rows already
 * shown stay.
 */
package com.solvoza.jiangtan.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.SettingItem;
import com.solvoza.jiangtan.R;

import java.util.ArrayList;
import java.util.Iterator;

final class SettingItemsLoadCallback extends RequestCallback {
	final SettingFragment fragment;

	SettingItemsLoadCallback(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(ApiResult paramApiResult) {
		if (paramApiResult != null) {
			ArrayList localArrayList = (ArrayList) paramApiResult.getData();
			Log.e("从网络获取的数据", String.valueOf(localArrayList));
			// Old rows are removed first so repeated loads do not duplicate them; as a result, a
			// null list leaves the layout empty.
			fragment.netItemsLayout.removeAllViews();
			if (localArrayList != null) {
				Iterator localIterator = localArrayList.iterator();
				while (true) {
					if (!localIterator.hasNext())
						break;
					SettingItem localSettingItem = (SettingItem) localIterator
							.next();
					// Null entries in the list are skipped.
					if (localSettingItem != null) {
						// With a null parent, the layout attributes on the row's XML root are
						// dropped, and addView applies default layout params.
						View localView = LayoutInflater.from(fragment.getActivity())
								.inflate(
										R.layout.layout_setting_item_signle_text,
										null);
						((TextView) localView.findViewById(R.id.item_text))
								.setText(localSettingItem.getTitle());
						localView
								.setOnClickListener(new SettingItemClickListener(this,
										localSettingItem));
						fragment.netItemsLayout.addView(localView);
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(ApiResult paramApiResult) {
	}

}
