/*
 * Keeps the input tag as the last child: getInputTag looks only there, getLastTag steps over it,
 * and setTags, showInput and refreshInput add one through appendInputTag when it is missing.
 * onMeasure and onLayout place the children in wrapping rows with density-scaled gaps. Each input
 * TagView hands itself and this group to its editor, key and text listeners, and the group's click
 * listener gets the group. The save and restore pair keeps the committed texts and the unfinished
 * input text.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of tags laid out in wrapping rows, ending with an input tag where a new tag is typed.
 * Enter commits the typed text as a tag; Delete on an empty input first selects the last tag and
 * then removes it. A click on the group shows the input.
 */
public class TagGroup extends ViewGroup {
    /**
     * Pixels from dp with rounding: at density 2.0, 8dp gives (int) 16.5 = 16, 4dp gives 8, 12dp
     * gives 24 and 3dp gives 6; the paddings go inside each TagView.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int horizontalPadding;
    private final int verticalPadding;

    /**
     * Package-visible and null until setOnTagChangeListener is called.
     */
    OnTagChangeListener onTagChangeListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density + 0.5f);
        verticalSpacing = (int) (4 * density + 0.5f);
        horizontalPadding = (int) (12 * density + 0.5f);
        verticalPadding = (int) (3 * density + 0.5f);
        setOnClickListener(new TagGroupClickListener(this));
        // An empty group still holds the input tag as its one child.
        appendInputTag();
    }

    public final void setOnTagChangeListener(OnTagChangeListener listener) {
        this.onTagChangeListener = listener;
    }

    /**
     * Replaces the tags with the given texts, keeping an empty input at the end.
     */
    public final void setTags(List<String> tags) {
        // This drops the input too, so appendInputTag below always adds a fresh, empty one.
        removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                // Tags built with input false are made read-only in the TagView constructor.
                TagView tagView = new TagView(getContext(), false, tag);
                addView(tagView);
            }
        }
        appendInputTag();
    }

    /**
     * The committed tags, in order.
     */
    public final String[] getTags() {
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            // The input is skipped even when it holds typed text, so uncommitted text is not
            // returned.
            if (!tagView.input) {
                tags.add(tagView.getText().toString());
            }
        }
        // Gives an empty array when only the input is present.
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * Focuses the input tag and opens the keyboard for it.
     */
    public final void showInput() {
        TagView input = getInputTag();
        // Adds a new input when the last child is not one.
        if (input == null) {
            input = appendInputTag();
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * After a commit, adds a fresh input tag and focuses it.
     */
    final void refreshInput() {
        // After commitText the last child is no longer an input, so a new one is added; if an
        // input is still last it is reused.
        TagView input = appendInputTag();
        input.requestFocus();
    }

    private TagView appendInputTag() {
        TagView input = getInputTag();
        if (input == null) {
            input = new TagView(getContext(), true, null);
            addView(input);
        }
        return input;
    }

    final TagView getInputTag() {
        // Just the last child is checked; an input elsewhere is not found.
        int count = getChildCount();
        if (count > 0) {
            TagView last = (TagView) getChildAt(count - 1);
            if (last.input) {
                return last;
            }
        }
        return null;
    }

    /**
     * The last committed tag, or null when there is none.
     */
    final TagView getLastTag() {
        // Children [a, b, input] give index 1, tag b; children [input] give -1 and so null.
        int index = getInputTag() != null ? getChildCount() - 2 : getChildCount() - 1;
        return index >= 0 ? (TagView) getChildAt(index) : null;
    }

    final TagView getSelectedTag() {
        // Returns the first selected tag in child order.
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.selected) {
                return tagView;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width size is taken whatever the spec mode is.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxRowWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The first child of a row never wraps, even if wider than the row. Example: max 300,
            // spacing 16, row 200, child 100: 200 + 16 + 100 = 316 > 300, so the child starts a
            // new row.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + childWidth > maxRowWidth) {
                height += rowHeight + verticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Top and bottom padding are added once, after the last row.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the height within an EXACTLY or AT_MOST spec.
        setMeasuredDimension(widthSize, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // x already includes the left padding and the gap, so this matches the test in
            // onMeasure and each child lands in the row it was measured into.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
            // Advancing past the gap puts it into the next fit test.
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.tags = getTags();
        TagView input = getInputTag();
        // An empty string stands in when the input is missing, so the parcel always carries a
        // string.
        state.input = input == null ? "" : input.getText().toString();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States from other classes go straight to super.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        List<String> tags = new ArrayList<String>();
        if (savedState.tags != null) {
            for (String tag : savedState.tags) {
                tags.add(tag);
            }
        }
        // setTags rebuilds every child, so the typed text is put back only after it.
        setTags(tags);
        TagView input = getInputTag();
        if (input != null) {
            input.setText(savedState.input);
        }
    }

    /**
     * Told when a tag is committed from the input or removed with Delete.
     */
    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        void onDelete(TagGroup tagGroup, String tag);
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator2();
        String[] tags;
        String input;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads must follow the order of writeToParcel: tags, then input.
         */
        SavedState(Parcel in) {
            super(in);
            tags = in.createStringArray();
            input = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeStringArray(tags);
            dest.writeString(input);
        }
    }

    /**
     * One tag. The input tag is editable until its text is committed; then it becomes a normal
     * tag. A selected tag is drawn filled, as the next Delete removes it.
     */
    final class TagView extends EditText {
        final TagGroup group = TagGroup.this;
        /**
         * Set false once by commitText; it never turns back to true.
         */
        boolean input;
        boolean selected;
        /**
         * Each tag owns its drawable, so colors change per tag.
         */
        private final GradientDrawable background = new GradientDrawable();

        TagView(Context context, boolean input, CharSequence text) {
            super(context);
            this.input = input;
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            setGravity(Gravity.CENTER);
            setTextSize(13);
            setSingleLine();
            // A radius of 100 rounds the ends into a pill for ordinary tag heights, with a 2px
            // green border.
            background.setCornerRadius(100);
            background.setStroke(2, Color.rgb(0x49, 0xC1, 0x20));
            setBackgroundDrawable(background);
            if (text != null) {
                setText(text);
            }
            // Input tags get this tag and the group in each listener.
            if (input) {
                setHint("添加标签");
                setInputType(InputType.TYPE_CLASS_TEXT);
                setOnEditorActionListener(new TagGroupEditorActionListener(this, TagGroup.this));
                setOnKeyListener(new TagGroupKeyListener(this, TagGroup.this));
                addTextChangedListener(new TagGroupTextWatcher(this, TagGroup.this));
            } else {
                // Committed tags lose focus and key input, so they cannot be edited.
                makeStatic();
            }
            refreshColors();
        }

        final boolean hasInput() {
            // Whitespace-only text counts as empty.
            return input && !TextUtils.isEmpty(getText().toString().trim());
        }

        /**
         * Turns the input into a normal tag holding its text.
         */
        final void commitText() {
            // Trims the text, so "  foo " is kept as "foo".
            setText(getText().toString().trim());
            input = false;
            makeStatic();
            refreshColors();
        }

        final void setTagSelected(boolean selected) {
            this.selected = selected;
            refreshColors();
        }

        private void makeStatic() {
            setFocusable(false);
            setFocusableInTouchMode(false);
            setCursorVisible(false);
            setKeyListener(null);
            setClickable(false);
        }

        private void refreshColors() {
            int green = Color.rgb(0x49, 0xC1, 0x20);
            // Selected tags are green with white text; others white with green text.
            background.setColor(selected ? green : Color.WHITE);
            setTextColor(selected ? Color.WHITE : green);
        }
    }
}
