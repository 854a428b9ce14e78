/*
 * Starts SearchActivity when the search view is clicked, building the intent with the application
 * context and launching it from the main activity.
 */
package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.view.View;

import com.solvoza.jiangtan.modules.search.SearchActivity;

final class SearchClickListener implements View.OnClickListener {

	SearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity.getApplicationContext(), SearchActivity.class);
		this.activity.startActivity(intent);
	}
}
