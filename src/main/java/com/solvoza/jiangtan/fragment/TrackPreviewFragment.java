/*
 * Shows the playing track's wonderful parts in a list inside PlayerActivity. The root view and
 * adapter are created once. Each onResume clears and refills wonderfulParts, the list given to the
 * adapter, then notifies the adapter. The cancel control and item picks both leave through
 * closePreview.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.adapters.WonderfulPartAdapter;

import java.util.ArrayList;

/**
 * Lists the playing track's wonderful parts. Picking one closes this page and passes that part's
 * progress to postSeekToTime, which seeks the play page to it.
 */
public class TrackPreviewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View rootView;
	private ListView listView;
	private View cancelButton;
	private WonderfulPartAdapter adapter;
	/**
	 * Never reassigned. onResume changes only its contents, and the adapter was created with this
	 * list.
	 */
	private ArrayList<Track.WonderfulPart> wonderfulParts = new ArrayList<Track.WonderfulPart>();
	private LannoRixApplication app;
	private PlayerActivity playerActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = LannoRixApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_track_preview, null);
			listView = (ListView) findChildView(R.id.listview);
			cancelButton = findChildView(R.id.cancel);

			adapter = new WonderfulPartAdapter(getActivity(), wonderfulParts);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			cancelButton.setOnClickListener(this);
		}

		// A reused root view may still be attached to an earlier container. A view can have only
		// one parent, so it is removed before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Hosts other than PlayerActivity throw ClassCastException here, because onResume and
		// onItemClick call PlayerActivity methods.
		if (activity instanceof PlayerActivity) {
			playerActivity = (PlayerActivity) activity;
		} else {
			throw new ClassCastException(activity.toString() + " must be instance of " + PlayerActivity.class.getName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		playerActivity = null;
	}

	private View findChildView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public void onResume() {
		// With no playing track, the list keeps the parts it already showed.
		Track track = playerActivity.getPlayingTrack();
		if (track != null) {
			wonderfulParts.clear();
			wonderfulParts.addAll(track.getWonderfulPartList());
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count as positions; with no headers the position is unchanged.
		position -= listView.getHeaderViewsCount();
		Track.WonderfulPart wonderfulPart = wonderfulParts.get(position);
		// A null entry is ignored and the page stays open. Otherwise the page is popped before the
		// seek is posted.
		if (wonderfulPart != null) {
			closePreview();
			playerActivity.postSeekToTime(wonderfulPart.getProgress());
		}

	}

	/**
	 * Pops the top entry of the activity's fragment back stack.
	 */
	private void closePreview() {
		playerActivity.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onClick(View v) {
		// Only the cancel control is handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.cancel:
			closePreview();
			break;
		default:
			break;
		}
	}

}
