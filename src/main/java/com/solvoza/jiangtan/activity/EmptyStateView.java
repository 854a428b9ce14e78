/*
 * Drives an empty-state overlay built from layout_common_empty, made of a progress area with an
 * animated image and an empty container with an icon, title, subtitle and button. Callers switch
 * areas with showLoading, showEmptyState and hideAll, or through setState. They fill the empty
 * container with setEmptyContent or updateEmptyContent. Both constructors look up the same views,
 * and the second also wires the button to a DoneCallback so a screen can retry its load. The touch
 * listener on the empty container decides whether touches stop there or reach the views behind it.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.BaseViewHolder;

/**
 * 该 View 包含 4 种状态
 * 1 ： Loading
 * 2 ： Gone
 * 3 ：empty
 * 4 ：noNet
 */
public final class EmptyStateView extends BaseViewHolder {

    private ImageView progressBar;
    private LinearLayout emptyContainer;
    private RelativeLayout progressLayout;


    private ImageView   emptyIcon;
    private TextView    emptyTitle;
    private TextView    emptySubtitle;
    private Button      emptyButton;

    /**
     * Each value picks one branch in setState. noNet shows the empty container just like empty,
     * but it does so regardless of emptyMode.
     */
    public enum EmptyState {
        loading, gone, empty, noNet;
    }

    public EmptyStateView(View view, Context context) {
        super(view, context, R.layout.layout_common_empty);

        progressBar = (ImageView) findView(R.id.progressBar);
        emptyContainer = (LinearLayout) findView(R.id.emptyContainer);
        progressLayout = (RelativeLayout) findView(R.id.progressBarLayout);

        emptyIcon = (ImageView) findView(R.id.ivEmpty);
        emptyTitle = (TextView) findView(R.id.tvEmpty1);
        emptySubtitle = (TextView) findView(R.id.tvEmpty2);
        emptyButton = (Button) findView(R.id.btnEmpty);
        // The empty container consumes every touch, so views beneath it get no input while it is
        // visible. setTouchPassThrough replaces this listener.
        emptyContainer.setOnTouchListener(new LoadingTouchListener(this));
    }

    /**
     * When true, showEmptyState hides the empty container along with the progress area instead of
     * showing it.
     */
    private boolean emptyMode = false;

    public EmptyStateView(View view, Context context, final DoneCallback callback) {
        super(view, context, R.layout.layout_common_empty);

        // A null view only writes a warning to the log. Construction then goes on through the same
        // view lookups as the other constructor.
        if (view == null) {
            final String tag = "LayoutCommonEmpty";
            String tips = "LayoutCommonEmpty  为空, 将自动新建一个";
            AppLogger.logAll(tag, tips);
            AppLogger.w(tag, tips);
        }

        progressBar = (ImageView) findView(R.id.progressBar);
        emptyContainer = (LinearLayout) findView(R.id.emptyContainer);
        progressLayout = (RelativeLayout) findView(R.id.progressBarLayout);

        emptyIcon = (ImageView) findView(R.id.ivEmpty);
        emptyTitle = (TextView) findView(R.id.tvEmpty1);
        emptySubtitle = (TextView) findView(R.id.tvEmpty2);
        emptyButton = (Button) findView(R.id.btnEmpty);
        // Clicking the button calls the callback's onDone, where a caller can retry.
        // LiveRetryCallback, for example, shows loading and reloads channels.
        emptyButton.setOnClickListener(new RetryClickListener2(this, callback));
        emptyContainer.setOnTouchListener(new OverlayTouchListener(this));
    }

    public final EmptyStateView showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setImageResource(R.drawable.anim_drawable_desktop_progress);

        Drawable drawable = progressBar.getDrawable();
        // Only a frame animation is started; any other drawable set on the image is left static.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable desktopAnimationDrawable = (AnimationDrawable) drawable;
            if (desktopAnimationDrawable != null) {
                desktopAnimationDrawable.start();
            }
        }

        emptyContainer.setVisibility(View.GONE);
        return this;
    }

    public final EmptyStateView showEmptyState() {
        if (!emptyMode) {
            progressLayout.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Used by setState for gone and by callers such as LikeMoreRequestCallback once data has
     * arrived.
     */
    public final void hideAll() {
        progressLayout.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Returns this so calls can chain, e.g. setEmptyContent(icon, tips, null).showEmptyState().
     * The icon is always set and the title follows tips. The subtitle and button are shown or
     * hidden together according to btnTxt alone.
     */
    public final EmptyStateView setEmptyContent(int iconRes, CharSequence tips, CharSequence btnTxt) {
        emptyIcon.setImageResource(iconRes);

        if (tips != null) {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyTitle.setText(tips);
        } else {
            emptyTitle.setVisibility(View.GONE);
        }

        if (btnTxt != null) {
            emptySubtitle.setVisibility(View.VISIBLE);
            emptySubtitle.setText(null);
        } else {
            emptySubtitle.setVisibility(View.GONE);
        }

        if (btnTxt != null) {
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(btnTxt);
        } else {
            emptyButton.setVisibility(View.GONE);
        }

        return this;
    }

    public final void setState(EmptyState state) {
        AppLogger.logAll("setState", state.toString());
        // A null state throws at toString before the switch is reached.
        switch (state) {
            case loading:
                showLoading();
                break;

            case gone:
                hideAll();
                break;

            case empty:
                showEmptyState();
                break;

            case noNet:
                progressLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置事件穿透
     */
    public final void setTouchPassThrough() {
        // Swaps in a listener that returns false, so touches on the empty container fall through
        // to the views behind it.
        emptyContainer.setOnTouchListener(new PassThroughTouchListener(this));
    }

    /**
     * 更新空状态的显示内容, tips 和 btnTxt 可以是 null, iconRes 总是会被设置
     */
    public final void updateEmptyContent(int iconRes, CharSequence tips, CharSequence btnTxt) {
        // Runs the same steps as setEmptyContent but returns nothing, so it cannot start a call
        // chain.
        emptyIcon.setImageResource(iconRes);

        if (tips != null) {
            emptyTitle.setVisibility(View.VISIBLE);
            emptyTitle.setText(tips);
        } else {
            emptyTitle.setVisibility(View.GONE);
        }

        if (btnTxt != null) {
            emptySubtitle.setVisibility(View.VISIBLE);
            emptySubtitle.setText(null);
        } else {
            emptySubtitle.setVisibility(View.GONE);
        }

        if (btnTxt != null) {
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(btnTxt);
        } else {
            emptyButton.setVisibility(View.GONE);
        }
    }
}
