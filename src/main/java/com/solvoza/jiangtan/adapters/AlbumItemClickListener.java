/*
 * Handles taps in the desktop's recently played album grid. It reads the album from the adapter's
 * second section, then either starts this app's own launch intent or opens MainActivity with
 * extras asking it to show that album. After opening an album it logs the tap's grid row and
 * column.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.DesktopListObject;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

//最近收听Album的点击事件
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final DesktopListAdapter adapter;
	
	AlbumItemClickListener(DesktopListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Always reads section index 1 of the adapter's items, so that section must hold the album
		// list in grid order for position to index it.
		DesktopListObject desktopListObject = adapter.items.get(1);
		Album album = (Album) desktopListObject.getDataList().get(position);
		if (album != null) {//跳播放页面
			// An album with this id opens the app's own launch intent instead of an album page,
			// and no event is logged.
			if (album.getId() == -99999) {//添加View
				String packageName = adapter.context.getApplicationInfo().packageName;
                Intent launchIntent = adapter.context.getPackageManager()
                                                     .getLaunchIntentForPackage(packageName);
                adapter.context.startActivity(launchIntent);
			} else {
				Intent intent = new Intent(adapter.context, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromPush", true);
				bundle.putString("pushType", "album");
				bundle.putInt("album_id", album.getId());
				bundle.putBoolean("album_is_local", true);
				// NEW_TASK is required when startActivity is called on a context that is not an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);
				
				//统计
				List<String> params = new ArrayList<String>();
				// Row and column assume four cells per row: position 6 logs row 1, column 2.
				int row = position / 4;//行从上到下
				int column = position % 4;//列从左到右，0,1,2,3
				params.add(String.valueOf(row));
				params.add(String.valueOf(column));
				params.add("album");
				EventTracker.logEvent(adapter.context, "desktop", "album_click", params);
			}
			
		}
	}

}
