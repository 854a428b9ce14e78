package com.solvoza.jiangtan.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lannorix.lib.api2.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The channel editor's grid adapter: a channel dragged to another cell moves there through
 * ChannelGridAdapter.reorderItems(old, new), the channels between shift over, and a cell past the end is ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelGridAdapterDragTest {

	private static String titles(List<Category> categories) {
		StringBuilder out = new StringBuilder();
		for (Category category : categories) {
			out.append(category.getTitle());
		}
		return out.toString();
	}

	@Test
	public void movingTheFirstChannelToTheThirdCellShiftsTheOthers() {
		List<Category> categories = new ArrayList<Category>();
		for (String title : new String[] { "A", "B", "C", "D", "E" }) {
			Category category = new Category();
			category.setTitle(title);
			categories.add(category);
		}
		ChannelGridAdapter adapter = new ChannelGridAdapter(RuntimeEnvironment.getApplication(), categories);

		adapter.reorderItems(0, 2);
		assertEquals("BCADE", titles(categories));
		adapter.reorderItems(0, 5);
		assertEquals("BCADE", titles(categories));
	}
}
