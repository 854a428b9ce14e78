package com.solvoza.jiangtan.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lannorix.lib.api2.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The channel editor's grid: a long press picks a channel up, moving the finger over other cells
 * moves it there through ChannelGridAdapter.a(old, new), and lifting the finger drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelGridAdapterDragTest {

	private static Category category(int id, String title) {
		Category category = new Category();
		category.setId(id);
		category.setTitle(title);
		return category;
	}

	private static String titles(List<Category> categories) {
		StringBuilder out = new StringBuilder();
		for (Category category : categories) {
			out.append(category.getTitle());
		}
		return out.toString();
	}

	@Test
	public void draggingTheFirstChannelOverTheThirdMovesItThere() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Category> categories = new ArrayList<Category>();
		for (String title : new String[] { "A", "B", "C", "D", "E" }) {
			categories.add(category(categories.size() + 1, title));
		}
		ChannelGridAdapter adapter = new ChannelGridAdapter(activity, categories);
		adapter.refresh();
		DynamicGridView grid = new DynamicGridView(activity);
		grid.setAdapter(adapter);
		final List<String> drops = new ArrayList<String>();
		grid.a(new DynamicGridView.c_2() {
			@Override
			public void a() {
				drops.add("drop");
			}
		});
		activity.setContentView(grid);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ChannelGridAdapter.b() sets the columns", 4, grid.getNumColumns());
		long idOfA = adapter.getItemId(0);

		View first = grid.getChildAt(0);
		float y = first.getTop() + first.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 5, y, 0));
		grid.startDrag(0);
		assertTrue(grid.b());
		for (int cell = 1; cell <= 2; cell++) {
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * cell, MotionEvent.ACTION_MOVE,
					grid.getChildAt(cell).getLeft() + 5, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP,
				grid.getChildAt(2).getLeft() + 5, y, 0));

		assertEquals("BCADE", titles(categories));
		assertEquals("the channel keeps its id at its new place", idOfA, adapter.getItemId(2));
		assertEquals("[drop]", drops.toString());

		grid.a();
		assertFalse(grid.b());
	}
}
