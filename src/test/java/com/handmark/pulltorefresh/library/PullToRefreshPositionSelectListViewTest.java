package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvoza.jiangtan.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list the home, podcast and player screens use: a pull past its top edge (or bottom edge,
 * as the mode allows) calls the refresh listener, onRefreshComplete (u()) ends the refresh, and
 * c(position) jumps to a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshPositionSelectListViewTest {

	private Activity activity;
	private int slop;
	private final List<String> calls = new ArrayList<String>();

	/** Implemented with the real method names, like most listeners of the code. */
	private final PullToRefreshBase.OnRefreshListener2<ListView> namedListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			calls.add("down");
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			calls.add("up");
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	private PullToRefreshPositionSelectListView show(PullToRefreshPositionSelectListView view, int rows) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			items.add("row " + i);
		}
		view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		if (view.getParent() == null) {
			activity.setContentView(view);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** Finger down at fromY, moved by dy in steps, then lifted. */
	private void drag(PullToRefreshBase<?> view, float fromY, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		float step = Math.signum(dy) * (slop + 2);
		send(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, fromY + step, 0));
		send(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, fromY + dy / 2, 0));
		send(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, fromY + dy, 0));
		send(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, fromY + dy, 0));
		// No idle() here: a refreshing header runs endless animations (a/g.a()), and Robolectric's
		// idle() would step them forever.
	}

	private static void send(PullToRefreshBase<?> view, MotionEvent event) {
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void pullDownPastTheTopRefreshesAndOnRefreshCompleteEndsIt() {
		PullToRefreshPositionSelectListView list = show(new PullToRefreshPositionSelectListView(activity), 50);
		list.setOnRefreshListener(namedListener);

		drag(list, 20, 400);

		assertEquals("[down]", calls.toString());
		assertTrue("the header stays pulled in while refreshing", list.getScrollY() < 0);

		list.u();
		assertEquals(0, list.getScrollY());

		// Once ended, the next pull refreshes again.
		drag(list, 20, 400);
		assertEquals("[down, down]", calls.toString());
		list.onRefreshComplete();
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void theListInflatedFromThePlayerTrackListLayoutRefreshesOnAPullDown() {
		activity.setContentView(R.layout.activity_player_track_list);
		PullToRefreshPositionSelectListView list = (PullToRefreshPositionSelectListView) activity.findViewById(R.id.lv_track_list);
		show(list, 20);
		list.setOnRefreshListener(namedListener);

		drag(list, 20, 400);

		assertEquals("[down]", calls.toString());
		list.u();
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void aShortPullSpringsBackWithoutRefreshing() {
		PullToRefreshPositionSelectListView list = show(new PullToRefreshPositionSelectListView(activity), 50);
		list.setOnRefreshListener(namedListener);

		drag(list, 20, slop * 3);

		assertEquals("[]", calls.toString());
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void pullFromEndModeRefreshesOnlyOnAPullUpAtTheBottom() {
		PullToRefreshPositionSelectListView list = show(
				new PullToRefreshPositionSelectListView(activity, PullToRefreshBase.Mode.PULL_FROM_END), 3);
		// Implemented with the obfuscated names a/b, like TrackListRefreshListener.
		list.setOnRefreshListener(new PullToRefreshBase.f<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView) {
				calls.add("a");
			}

			@Override
			public void b(PullToRefreshBase<ListView> refreshView) {
				calls.add("b");
			}
		});

		drag(list, 300, 400);
		assertEquals("a pull down does nothing in PULL_FROM_END", "[]", calls.toString());

		drag(list, 300, -400);
		assertEquals("[b]", calls.toString());
		assertTrue("the footer stays pulled in while refreshing", list.getScrollY() > 0);
		list.u();
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void aListScrolledAwayFromTheTopDoesNotRefreshOnAPullDown() {
		PullToRefreshPositionSelectListView list = show(new PullToRefreshPositionSelectListView(activity), 200);
		list.setOnRefreshListener(namedListener);
		list.c(100);
		shadowOf(Looper.getMainLooper()).idle();

		drag(list, 20, 400);

		assertEquals("[]", calls.toString());
	}

	@Test
	public void disabledModeNeverRefreshes() {
		PullToRefreshPositionSelectListView list = show(
				new PullToRefreshPositionSelectListView(activity, PullToRefreshBase.Mode.BOTH, 0), 3);
		list.setOnRefreshListener(namedListener);
		list.a(PullToRefreshBase.Mode.DISABLED);

		drag(list, 20, 400);
		drag(list, 300, -400);

		assertEquals("[]", calls.toString());
	}

	@Test
	public void cJumpsToTheRowWithoutCountingHeaders() {
		PullToRefreshPositionSelectListView list = show(new PullToRefreshPositionSelectListView(activity), 200);

		list.c(120);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(120, list.getRefreshableView().getFirstVisiblePosition());
	}
}
