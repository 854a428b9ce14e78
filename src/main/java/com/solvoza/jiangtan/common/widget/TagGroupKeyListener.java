/*
 * Backspace handler for a tag group's input field that deletes in two steps: delete pressed in an
 * empty input first selects the last tag, and a second press removes that tag and reports it
 * through onDelete.
 */
package com.solvoza.jiangtan.common.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class TagGroupKeyListener implements View.OnKeyListener {
	final TagGroup.TagView tag;
	final TagGroup group;

	TagGroupKeyListener(TagGroup.TagView tag, TagGroup group) {
		this.tag = tag;
		this.group = group;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean rtn = false;
		// Only a DEL key-down with empty input is handled; with text present the key is not
		// consumed and ordinary character deletion takes place.
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
				&& TextUtils.isEmpty(tag.getText().toString())) {
			TagGroup.TagView last = tag.group.getLastTag();
			// When getLastTag returns null the event is left unconsumed.
			if (last != null) {
				if (last.selected) {
					tag.group.removeView(last);
					if (tag.group.onTagChangeListener != null) {
						TagGroup.OnTagChangeListener listener = tag.group.onTagChangeListener;
						TagGroup tagGroup = tag.group;
						listener.onDelete(tagGroup, last.getText().toString());
					}
					rtn = true;
				} else {
					// Any earlier selected tag is cleared first, so the last tag ends up as the
					// only selected one.
					TagGroup.TagView oldSelectedTag = tag.group.getSelectedTag();
					if (oldSelectedTag != null) {
						oldSelectedTag.setTagSelected(false);
					}
					last.setTagSelected(true);
					rtn = true;
				}
			}
		}
		return rtn;
	}
}
