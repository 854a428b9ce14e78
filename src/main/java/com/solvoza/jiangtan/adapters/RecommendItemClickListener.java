/*
 * Handles taps in the desktop's editor-recommendation grid. It turns the tapped entry into
 * MainActivity extras chosen by the entry's type code, then logs a recommend_click event with the
 * grid row, the column and a content label.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.EditorRecomment;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.Topic;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

//编辑推荐点击事件
final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final List list;
	final DesktopListAdapter adapter;
	
	RecommendItemClickListener(DesktopListAdapter adapter, List list) {
		this.adapter = adapter;
		this.list = list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is the one captured when the grid was bound, and position indexes it directly.
		EditorRecomment recomment = (EditorRecomment) list.get(position);
		int type = recomment.getType();
		Intent intent = new Intent(adapter.context, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromPush", true);
		//拼接参数
		List<String> params = new ArrayList<String>();
		// Assumes four cells per row: position 5 gives row 1, column 1.
		int row = position / 4;
		int column = position % 4;
		params.add(String.valueOf(row));
		params.add(String.valueOf(column));
		// Type codes 1 to 5 map to album, track, topic, web page and podcaster, and each cast
		// assumes the content matches its code. A null content, an empty URL or title, or an
		// unknown code leaves only fromPush in the bundle, and the event then logs just the row
		// and column.
		switch (type) {
		//专辑
		case 1:
			Album album = (Album) recomment.getContent();
			if (album != null) {
				bundle.putString("pushType", "album");
				bundle.putInt("album_id", album.getId());
				params.add("album");
			}
			break;
		//单声
		case 2:
			Track track = (Track) recomment.getContent();
			if (track != null) {
				bundle.putString("pushType", "track");
				bundle.putInt("track_id", track.getId());
				params.add("track");
			}
			break;
		//主题
		case 3:
			Topic topic = (Topic) recomment.getContent();
			if (topic != null) {
				bundle.putString("pushType", "topic");
				bundle.putInt("topic_id", topic.getId());
				params.add("topic");
			}
			break;
		//web
		case 4:
			String url = (String) recomment.getContent();
			String title = recomment.getTitle();
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
				bundle.putString("pushType", "url");
				bundle.putString("url_url", url);
				bundle.putString("url_title", title);
				params.add("web");
			}
			break;
		//主播
		case 5:
			Podcaster podcaster = (Podcaster) recomment.getContent();
			if (podcaster != null) {
				bundle.putString("pushType", "podcaster");
				// The podcaster id is narrowed to int for the extra.
				bundle.putInt("podcaster_id", (int)podcaster.getId());
				params.add("podcast");
			}
			break;
		default:
			break;
		}
		// The event is logged and the activity started on every tap, even when no case added a
		// pushType.
		EventTracker.logEvent(adapter.context, "desktop", "recommend_click", params);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		
	}

}
