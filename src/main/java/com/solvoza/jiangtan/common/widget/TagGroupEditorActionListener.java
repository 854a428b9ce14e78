/*
 * Editor action handler for a tag's input field that treats a hardware Enter key-down as the
 * commit action: the typed text is committed, the group's change listener hears it through
 * onAppend, and the input is refreshed.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TagGroupEditorActionListener implements TextView.OnEditorActionListener {
	final TagGroup.TagView tag;
	final TagGroup group;

	TagGroupEditorActionListener(TagGroup.TagView tag, TagGroup group) {
		this.tag = tag;
		this.group = group;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only IME_NULL with a non-null Enter ACTION_DOWN event qualifies; the matching key-up and
		// other actions return false, leaving them unhandled.
		if (actionId == EditorInfo.IME_NULL
				&& (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (tag.hasInput()) {
				tag.commitText();
				// onAppend receives the tag's text as it stands after commitText, and refreshInput
				// runs whether or not a listener is set.
				if (tag.group.onTagChangeListener != null) {
					TagGroup.OnTagChangeListener listener = tag.group.onTagChangeListener;
					TagGroup tagGroup = tag.group;
					listener.onAppend(tagGroup, tag.getText().toString());
				}
				tag.group.refreshInput();
			}

			// Enter is consumed even when the tag has no input, so an empty Enter does nothing.
			handled = true;
		}
		return handled;
	}
}
