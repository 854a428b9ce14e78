/*
 * Checks, in Robolectric, that PullToRefreshPositionSelectListView.setSelection scrolls its inner
 * list so that the requested adapter row becomes the first visible one.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list the home, podcast and player screens use: setSelection(position) jumps to a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshPositionSelectListViewTest {

	@Test
	public void setSelectionJumpsToTheRowWithoutCountingHeaders() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshPositionSelectListView list = new PullToRefreshPositionSelectListView(activity);
		List<String> items = new ArrayList<String>();
		// 200 rows leave enough rows below row 120 to fill the view, so row 120 can sit at the top
		// instead of the list stopping at its end.
		for (int i = 0; i < 200; i++) {
			items.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		activity.setContentView(list);
		// Runs the attach and the first layout pass before selecting; the second idle, after
		// setSelection, runs the layout that applies the selection.
		shadowOf(Looper.getMainLooper()).idle();

		list.setSelection(120);
		shadowOf(Looper.getMainLooper()).idle();

		// The assertion reads the refreshable view itself, so any header the wrapper adds must not
		// shift the expected position of 120.
		assertEquals(120, list.getRefreshableView().getFirstVisiblePosition());
	}
}
