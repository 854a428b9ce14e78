/*
 * A popup menu with up to three actions, reply, delete and copy, inflated from a layout. Each
 * action row stays hidden until a listener is set for it. Each setter wraps its listener and shows
 * its row. Every show call first recomputes which of two divider lines to display from the rows'
 * visibility. showAboveView measures the content and places it centred just above the anchor. The
 * popup is not focusable, has a transparent background and is touchable outside.
 */
package com.solvoza.jiangtan.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvoza.jiangtan.R;

public class CommentReplyPopupMenu extends PopupWindow {

    private Context context;

    private View menuView;
    private View replyView;
    private View deleteView;
    private View copyView;

    public CommentReplyPopupMenu(Context context) {
        super(context);
        initView(context);
    }

    public CommentReplyPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.menu_comment_reply, null);
        replyView = menuView.findViewById(R.id.comment_reply);
        deleteView = menuView.findViewById(R.id.comment_delete);
        copyView = menuView.findViewById(R.id.comment_copy);

        // Every row gets a wrapper even before a real listener exists, with null as the inner
        // listener.
        replyView.setOnClickListener(wrapClickListener(null));
        deleteView.setOnClickListener(wrapClickListener(null));
        copyView.setOnClickListener(wrapClickListener(null));

        // Rows start hidden, and each setter below reveals its own row, so the menu lists only the
        // actions the caller wired up.
        deleteView.setVisibility(View.GONE);
        replyView.setVisibility(View.GONE);
        copyView.setVisibility(View.GONE);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setAnimationStyle(R.style.Animation_Fade);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /**
     * Dividers are recalculated only in the show methods, so a setter called while the popup is
     * open leaves the dividers as they were.
     */
    public final void setReplyListener(View.OnClickListener listener) {
        replyView.setOnClickListener(wrapClickListener(listener));
        replyView.setVisibility(View.VISIBLE);
    }

    public final void setDeleteListener(View.OnClickListener listener) {
        deleteView.setOnClickListener(wrapClickListener(listener));
        deleteView.setVisibility(View.VISIBLE);
    }

    public final void setCopyListener(View.OnClickListener listener) {
        copyView.setOnClickListener(wrapClickListener(listener));
        copyView.setVisibility(View.VISIBLE);
    }

    private void updateDividers() {
        View line1 = menuView.findViewById(R.id.line1);
        View line2 = menuView.findViewById(R.id.line2);
        int replyVisible = replyView.getVisibility();
        int deleteVisible = deleteView.getVisibility();
        int copyVisible = copyView.getVisibility();
        // The visibility constants are VISIBLE 0, INVISIBLE 4 and GONE 8, so an OR equals VISIBLE
        // only when every operand is visible. E.g. reply and copy shown with delete gone gives
        // 0|8|0=8 and fails the first two tests. It matches the third test, turning line1 on and
        // line2 off.
        if ((replyVisible | deleteVisible | copyVisible) == View.VISIBLE) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else if ((replyVisible | deleteVisible) == View.VISIBLE) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else if ((replyVisible | copyVisible) == View.VISIBLE) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else if ((deleteVisible | copyVisible) == View.VISIBLE) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }

    /**
     * The wrapper receives this popup together with the caller's listener, which may be null.
     */
    private View.OnClickListener wrapClickListener(View.OnClickListener listener) {
        return new CommentReplyPopupClickListener(this, listener);
    }

    /**
     * Measuring with UNSPECIFIED specs gives the content's natural size before the window exists,
     * since WRAP_CONTENT leaves the window size unknown until then.
     */
    public final void showAboveView(View anchor) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        menuView.measure(w, h);
        int height = menuView.getMeasuredHeight();
        int width = menuView.getMeasuredWidth();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x centres the menu on the anchor and y puts the menu's bottom at the anchor's top, in
        // screen coordinates. E.g. a 300-wide anchor at (100,800) with a 120x60 menu gives
        // (190,740). This call goes through the override below, which updates the dividers.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth()/2 - width/2,
                location[1] - height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Each show variant refreshes the dividers first, so the rows visible at show time decide
        // them.
        updateDividers();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        updateDividers();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        updateDividers();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    @TargetApi(19)
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // This overload exists only from API 19, as the TargetApi annotation marks.
        updateDividers();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
