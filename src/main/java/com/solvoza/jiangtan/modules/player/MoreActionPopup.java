package com.solvoza.jiangtan.modules.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.AutoExitManager;

/**
 * <p>Player more action popup.
 */
public final class MoreActionPopup {
    /**
     * Full-screen root added over the activity content. A click anywhere on it hides the popup.
     */
    protected ViewGroup container;

    /**
     * Indicate whether the view is visible.
     */
    private boolean visible;

    /**
     * The Activity contains the popup view
     */
    Activity activity;

    /**
     * The listener for receiving popup view action
     */
    MoreActionListener listener;

    /**
     * The three panels inside the container. One of them is current, and hide() animates that one
     * out.
     */
    View moreSelectView;
    View complaintView;
    View exitTimeView;

    /**
     * Set by show() and when the exit-time panel opens. hide() reads it, so show() must have run
     * first.
     */
    View currentView;

    /**
     * The download menu item.
     */
    private TextView downloadTextView;

    /**
     * Option N stands for index N-1 in AutoExitManager, e.g. exitTimeOption3 is index 2.
     */
    TextView exitTimeOption1, exitTimeOption2, exitTimeOption3, exitTimeOption4, exitTimeOption5, exitTimeOption6, exitTimeOption7;

    /**
     * The current exit time option text view.
     */
    TextView selectedTextView;

    /**
     * The manager for the timed exit options.
     */
    AutoExitManager autoExitManager;

    /**
     * Construct the MoreActionPopup object for activity.
     *
     * @param activity The activity to host the popup.
     */
    public MoreActionPopup(Activity activity, MoreActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Inflated with no parent. The layout params come from addContentView below.
        this.container = (ViewGroup) View.inflate(activity, R.layout.layout_player_more_popview, null);

        //init current view
        moreSelectView = container.findViewById(R.id.layout_moreselect);
        complaintView = container.findViewById(R.id.layout_complaint);
        exitTimeView = container.findViewById(R.id.layout_exittime);
        // The exit-time panel starts hidden and appears only through the exit-time menu item.
        exitTimeView.setVisibility(View.GONE);

        // add click listener on dismiss popup window
        container.setOnClickListener(new MoreActionPopupDismissListener(
                this));
        // The popup counts as not visible, even though the container is attached right away.
        this.visible = false;

        // attach the container view to the activity content
        activity.addContentView(container, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        downloadTextView = (TextView) moreSelectView.findViewById(R.id.tv_download);
        downloadTextView.setOnClickListener(new MoreDownloadListener(this));
        moreSelectView.findViewById(R.id.tv_share).setOnClickListener(new MoreShareListener(this));
        moreSelectView.findViewById(R.id.tv_complaint).setOnClickListener(new MoreComplaintListener(this));
        moreSelectView.findViewById(R.id.tv_exit_time).setOnClickListener(new MoreExitTimeOpenListener(this));
        // Each option gets its own listener, which passes a fixed index 0-6 and then hides the
        // popup.
        exitTimeOption1 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_1);
        exitTimeOption2 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_2);
        exitTimeOption3 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_3);
        exitTimeOption4 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_4);
        exitTimeOption5 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_5);
        exitTimeOption6 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_6);
        exitTimeOption7 = (TextView) exitTimeView.findViewById(R.id.tv_exit_time_7);
        exitTimeOption1.setOnClickListener(new ExitTime1Listener(this));
        exitTimeOption2.setOnClickListener(new ExitTime2Listener(this));
        exitTimeOption3.setOnClickListener(new ExitTime3Listener(this));
        exitTimeOption4.setOnClickListener(new ExitTime4Listener(this));
        exitTimeOption5.setOnClickListener(new ExitTime5Listener(this));
        exitTimeOption6.setOnClickListener(new ExitTime6Listener(this));
        exitTimeOption7.setOnClickListener(new ExitTime7Listener(this));

        // Init player auto stop manager
        autoExitManager = AutoExitManager.getInstance();
    }

    /**
     * Show the popup view
     */
    public final void show() {
        // set visible state
        this.visible = true;

        // show container view
        container.setVisibility(View.VISIBLE);

        //show moreSelectView view
        moreSelectView.setVisibility(View.VISIBLE);
        // Only the menu panel slides in. The container itself appears without animation.
        moreSelectView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom));
        currentView = moreSelectView;
    }

    /**
     * Hide the popup view
     */
    public final void hide() {
        // set visible state
        this.visible = false;

        // The container is hidden only when this slide-out ends. Until then the popup still covers
        // the activity.
        Animation exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom);

        // hide container when hide animation ended
        exitAnimation.setAnimationListener(new PopupHideAnimationListener(
                this));

        // Animates whichever panel is current, either the menu or the exit-time list.
        currentView.startAnimation(exitAnimation);
    }


    /**
     * Changes only the label. Clicks on the item still call onDownload either way.
     */
    public final void setDownloaded(boolean downloaded) {
        if (downloaded) {
            downloadTextView.setText("已下载");
        } else {
            downloadTextView.setText("下载节目");
        }
    }

    /**
     * Listener for receiving more action.
     *
     */
    public static interface MoreActionListener {
        /**
         * Perform the download action.
         */
        void onDownload();

        /**
         * Perform the share action.
         */
        void onShare();

        /**
         * Perform the complaint action.
         */
        void onComplaint();
    }
}
