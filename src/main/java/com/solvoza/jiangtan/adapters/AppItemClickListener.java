/*
 * Handles taps in the desktop's favourite-apps grid. It launches the tapped app's package and logs
 * an open_apk event with the package name, or it shows a short toast when that package has no
 * launch intent.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.AppInfo;
import com.lannorix.lib.api2.model.DesktopListObject;
import com.lannorix.statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

//最爱APP点击事件
final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final DesktopListAdapter adapter;
	
	AppItemClickListener(DesktopListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads section index 0 of the adapter's items, so that section must hold AppInfo entries
		// in grid order.
		DesktopListObject desktopListObject = adapter.items.get(0);
		AppInfo app = (AppInfo) desktopListObject.getDataList().get(position);
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            adapter.context.startActivity(intent);

            //统计
            List<String> params = new ArrayList<String>();
            params.add(app.getPackageName());
            EventTracker.logEvent(adapter.context, "desktop", "open_apk", params);
        } else {
            Toast.makeText(adapter.context, "未知错误", Toast.LENGTH_SHORT).show();
        }
	}

}
