/*
 * Text watcher on a tag input that clears the group's selected tag just before the text changes,
 * so typing after a backspace has selected a tag cancels that pending delete; the after-change
 * callbacks do nothing.
 */
package com.solvoza.jiangtan.common.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class TagGroupTextWatcher implements TextWatcher {
	final TagGroup.TagView tag;
	final TagGroup group;

	TagGroupTextWatcher(TagGroup.TagView tag, TagGroup group) {
		this.tag = tag;
		this.group = group;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		TagGroup.TagView oldSelectedTag = tag.group.getSelectedTag();
		if (oldSelectedTag != null) {
			oldSelectedTag.setTagSelected(false);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
