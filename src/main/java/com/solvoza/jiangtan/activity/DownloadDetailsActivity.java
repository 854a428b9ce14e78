/*
 * Shows a list screen with a back button; its adapter always reports ten rows and inflates a fresh
 * item_download_details view for each, without binding any data.
 */
package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solvoza.jiangtan.R;

public class DownloadDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.download_details_activity);
		// The back button is the only click handled; any other id falls to the empty default.
		findViewById(R.id.iv_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		DownloadDetailsAdapter adapter = new DownloadDetailsAdapter();
		listView.setAdapter(adapter);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, and convertView is never reused,
	 * so each row shown inflates a new view.
	 */
	private final class DownloadDetailsAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return 10;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(DownloadDetailsActivity.this, R.layout.item_download_details, null);
			return convertView;
		}
	}
}
