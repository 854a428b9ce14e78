/*
 * Builds a title bar in code with three views overlaid in a frame: a back button with an arrow on
 * the left, a centred title, and an empty horizontal container on the right. The title is hidden
 * at runtime, so setTitle writes to whichever of the two text views is showing. showTitle must
 * come before setTitle for the text to land in the centre. The setters return the bar so calls can
 * be chained.
 */
package com.solvoza.jiangtan.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.DisplayUtil;

public class CustomTitleBar extends FrameLayout {

    public CustomTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private TextView backView;
    private TextView titleView;
    private LinearLayout rightContainer;

    private void initViews(Context context) {
        removeAllViews();
        setBackgroundColor(getResources().getColor(R.color.nav_black));
        // Setting a click listener makes the bar clickable, so taps on it are consumed rather than
        // reaching views behind it.
        setOnClickListener(new TitleBarNoopListener(this));

        int padding = DisplayUtil.dpToPx(context, 5);
        int verticalPadding = DisplayUtil.dpToPx(context, 12);
        backView = new TextView(context);
        backView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_back, 0, 0, 0);
        backView.setCompoundDrawablePadding(padding);
        backView.setPadding(padding, verticalPadding, padding, verticalPadding);
        backView.setTextColor(getResources().getColor(R.color.sel_common_press_txt_color));
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Only the layout editor preview shows placeholder back text; at runtime it starts empty.
        backView.setText(isInEditMode() ? "返回" : null);
        // CHECKSTYLE OFF: Spacing
        FrameLayout.LayoutParams lp = new
                FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CHECKSTYLE ON.
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(backView, lp);

        titleView = new TextView(context);
        titleView.setText(R.string.app_name);
        titleView.setTextColor(getResources().getColor(R.color.title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // CHECKSTYLE OFF: Spacing
        FrameLayout.LayoutParams lp1 = new
                FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CHECKSTYLE ON.
        lp1.gravity = Gravity.CENTER;
        addView(titleView, lp1);
        // The editor preview shows the app name; at runtime the title starts gone, and setTitle
        // then falls back to the back view.
        titleView.setVisibility(isInEditMode() ? View.VISIBLE : View.GONE);

        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        // CHECKSTYLE OFF: Spacing
        FrameLayout.LayoutParams lp2 = new
                FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // CHECKSTYLE ON.
        lp2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // MATCH_PARENT height lets items on the right fill the bar's height; this class adds
        // nothing to the container.
        addView(rightContainer, lp2);
    }

    /**
     * A view holds one click listener, so a later setBackClickListener replaces this one, and the
     * reverse.
     */
    public final CustomTitleBar setBackToActivity(Activity activity) {
        backView.setOnClickListener(new TitleBarBackListener(this, activity));
        return this;
    }

    public final CustomTitleBar setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
        return this;
    }

    /**
     * E.g. without showTitle, setTitle("Settings") puts the text beside the back arrow; after
     * showTitle it goes to the centre and the back view keeps its old text.
     */
    public final CustomTitleBar setTitle(CharSequence title) {
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setText(title);
        } else {
            backView.setText(title);
        }
        return this;
    }

    /**
     * Existing back text is not moved into the title, so call this before setTitle.
     */
    public final CustomTitleBar showTitle() {
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

}
