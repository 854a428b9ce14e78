/*
 * Builds and runs the player's control panel, which shows elapsed time, total duration, a seek
 * bar, previous, pause, next and track-list buttons, and a sleep-timer picker. The host pushes
 * playback state in through setTrack, setDuration, setPlayProgress, setSecondaryProgress,
 * updatePlayState and setSeekLocked. User presses go to small listener classes that each receive
 * this fragment. PlayerActionListener, set through setListener, declares the seek, pause, next and
 * previous callbacks. The sleep-timer popup is built lazily and reports the chosen option index to
 * AutoExitManager, whose observer is registered only while the fragment is resumed. onCreateView
 * must run before any setter that touches a view, and setDuration should come before
 * setPlayProgress because the percentage depends on durationMs.
 */
package com.solvoza.jiangtan.modules.player;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.common.widget.SmoothSeekBar;
import com.solvoza.lib.util.AutoExitManager;

public class PlayerControlFragment extends Fragment {

    private boolean initialized = false;

    /**
     * Mirrors the seek state pushed to progressBar: when true, the bar's seeking is disabled.
     */
    private boolean seekLocked;
    /**
     * Never negative because setDuration clamps it; 0 means the duration is unknown, and progress
     * is then drawn as 0.
     */
    private long durationMs;
    private TextView playTimeText;
    private TextView durationText;
    private SmoothSeekBar progressBar;//自定义的seekbar
    private ImageView trackListButton;
    private ImageView previousButton;
    private ImageView nextButton;

    /**
     * These popup views stay null until the first showExitTimePopup call builds them, except
     * exitTimeText, which is bound in onCreateView.
     */
    TextView exitTimeText;
    PopupWindow exitTimePopup;
    LinearLayout exitTimeContent;
    TextView cancelExitButton;
    View popupBackground;
    TextView selectedExitTimeView;

    private ImageView pauseButton;

    private Track track;

    boolean hasPendingUpdate;

    /**
     * Created at field initialisation, so it already exists when onCreate wraps it in the
     * observer.
     */
    private AutoExitManager.AutoExitCallback playerCallback = new SleepTimerListener(this);

    AutoExitManager autoExitManager;

     private AutoExitManager.AutoExitObserver playerStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoExitManager = AutoExitManager.getInstance();
        // One observer instance is kept so the same object can be added in onResume and removed in
        // onPause.
        playerStateReceiver = new AutoExitManager.AutoExitObserver(playerCallback);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing this with removeListener in onPause means timer callbacks arrive only while the
        // fragment is resumed.
        AutoExitManager.addListener(getActivity(), playerStateReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        AutoExitManager.removeListener(getActivity(), playerStateReceiver);
    }


    /* package */Album album;

    View rootView;

    public static interface PlayerActionListener {
        public void onSeekTo(int progress);

        public void onPauseClick();

        public void onNextClick();

        public void onPreviousClick();

    }

    PlayerActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same view and do not bind the
        // listeners a second time.
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_player_control, container, false);
            playTimeText = (TextView) rootView.findViewById(R.id.tv_track_play_time);
            durationText = (TextView) rootView.findViewById(R.id.tv_track_duration);
            exitTimeText = (TextView) rootView.findViewById(R.id.tv_exit_time);
            trackListButton = (ImageView) rootView.findViewById(R.id.iv_track_list);
            previousButton = (ImageView) rootView.findViewById(R.id.btn_previous);
            pauseButton = (ImageView) rootView.findViewById(R.id.btn_pause);
            nextButton = (ImageView) rootView.findViewById(R.id.btn_next);
            progressBar = (SmoothSeekBar) rootView.findViewById(R.id.ssb_process); // 进度条
            rootView.findViewById(R.id.ll_exit_time).setOnClickListener(
                    new PlayerControlTimedCloseListener(this));
            trackListButton.setOnClickListener(new PlayerControlTrackListClickListener(this));
            previousButton.setOnClickListener(new PlayerControlPreviousClickListener(this));
            pauseButton.setOnClickListener(new PlayerControlPauseClickListener(this));
            nextButton.setOnClickListener(new PlayerControlNextClickListener(this));
            progressBar.setOnSeekBarChangeListener(new PlayerControlSeekListener(this));
        }
        return rootView;


    }

    public final void setListener(PlayerActionListener l) {
        listener = l;
    }

    /**
     * Closes the popup first, then passes the option index and a "play page" source label to
     * AutoExitManager.
     */
    static void selectExitTime(PlayerControlFragment fragment, int index) {
        fragment.dismissExitTimePopup();
        fragment.autoExitManager.onTimingOptionSelected(fragment.getActivity(), index, "play page");
    }

    // 显示定时关闭的选择弹窗，并高亮当前选中的时间
    static void showExitTimePopup(PlayerControlFragment fragment) {
        // The popup and its listeners are created once and reused on later opens. The backdrop
        // view and the cancel text share one dismiss listener type.
        if (fragment.exitTimePopup == null) {
            View popupView = View.inflate(fragment.getActivity(), R.layout.layout_play_time_select, null);
            fragment.exitTimeContent = (LinearLayout) popupView.findViewById(R.id.ll_content);
            fragment.popupBackground = popupView.findViewById(R.id.view_bg);
            fragment.cancelExitButton = (TextView) popupView.findViewById(R.id.tv_auto_exit_cancel);
            fragment.cancelExitButton.setOnClickListener(new PlayerControlExitTimeDismissListener(fragment));
            fragment.popupBackground.setOnClickListener(new PlayerControlExitTimeDismissListener(fragment));
            popupView.findViewById(R.id.tv_exit_time_1).setOnClickListener(new PlayerControlAction0Listener(fragment));
            popupView.findViewById(R.id.tv_exit_time_2).setOnClickListener(new PlayerControlAction1Listener(fragment));
            popupView.findViewById(R.id.tv_exit_time_3).setOnClickListener(new PlayerControlAction2Listener(fragment));
            popupView.findViewById(R.id.tv_exit_time_4).setOnClickListener(new PlayerControlAction3Listener(fragment));
            popupView.findViewById(R.id.tv_exit_time_5).setOnClickListener(new PlayerControlAction4Listener(fragment));
            popupView.findViewById(R.id.tv_exit_time_6).setOnClickListener(new PlayerControlAction5Listener(fragment));
            popupView.findViewById(R.id.tv_exit_time_7).setOnClickListener(new PlayerControlAction6Listener(fragment));
            fragment.exitTimePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
            fragment.exitTimePopup.setContentView(popupView);
            // Giving the focusable popup a background drawable together with outside-touchable
            // lets touches outside its content dismiss it.
            fragment.exitTimePopup.setBackgroundDrawable(new BitmapDrawable());
            fragment.exitTimePopup.setOutsideTouchable(true);
            fragment.exitTimePopup.setFocusable(true);
        }
        // Maps the manager's index to an option view; for example, 2 selects tv_exit_time_3. Any
        // value outside 0 to 6 leaves selectedView null, so the current highlight stays unchanged.
        int exitTimeIndex = fragment.autoExitManager.getSelectedOptionIndex();
        TextView selectedView = null;
        if (exitTimeIndex == 0) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_1);
        } else if (exitTimeIndex == 1) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_2);
        } else if (exitTimeIndex == 2) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_3);
        } else if (exitTimeIndex == 3) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_4);
        } else if (exitTimeIndex == 4) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_5);
        } else if (exitTimeIndex == 5) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_6);
        } else if (exitTimeIndex == 6) {
            selectedView = (TextView) fragment.exitTimeContent.findViewById(R.id.tv_exit_time_7);
        }
        // The earlier highlight is reset to black only when a different option is highlighted now;
        // reopening on the same option keeps it orange.
        TextView previousSelected = fragment.selectedExitTimeView;
        if (selectedView != null) {
            fragment.selectedExitTimeView = selectedView;
            selectedView.setTextColor(fragment.getResources().getColor(R.color.brightOrange));
            if (previousSelected != null && previousSelected != selectedView) {
                previousSelected.setTextColor(Color.BLACK);
            }
        }
        // The slide-in starts on the content, and the popup is then shown at the bottom of the
        // window that holds rootView.
        Animation slideInAnimation = AnimationUtils.loadAnimation(fragment.getActivity(),
                R.anim.slide_in_from_bottom);
        fragment.exitTimeContent.startAnimation(slideInAnimation);
        fragment.exitTimePopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
    }

    static void openTrackList(PlayerControlFragment fragment) {
        PlayerTrackListActivity.start(fragment.getActivity(), fragment.album);
    }

    /**
     * Requires onCreateView to have run, since progressBar is dereferenced.
     */
    public final void setSeekLocked(boolean locked) {
        this.seekLocked = locked;
        progressBar.setSeekEnabled(!this.seekLocked);
    }

    public final void updatePlayState(int state) {
        // Cancelling first stops the loading spin whenever the state moves to PLAYING or any other
        // non-loading value.
        if (pauseButton.getAnimation() != null) {
            pauseButton.getAnimation().cancel();
        }
        if (state == PlayState.PLAYING) {
            pauseButton.setImageResource(R.drawable.btn_player_playing);
        } else if (state == PlayState.LOADING) {
            pauseButton.setImageResource(R.drawable.btn_player_loading);
            // The loaded animation is checked for null before it is started.
            Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            if (rotateAnimation != null) {
                pauseButton.startAnimation(rotateAnimation);
            }
        } else {
            pauseButton.setImageResource(R.drawable.btn_player_pause);
        }
    }

    /**
     * A null album is ignored, so the previous album stays available to openTrackList.
     */
    public final void setAlbum(Album album) {
        if (album != null) {
            this.album = album;
        }
    }

    /**
     * Resets the bar and elapsed text to zero using the current durationMs, and fills the
     * secondary track to 100 on the bar's 0 to 100 scale.
     */
    public final void setTrack(Track track) {
        this.track = track;
        this.setPlayProgress(0);
        this.progressBar.setSecondaryProgress(100);
    }

    public final void setDuration(long duration) {
        // A negative duration is stored as 0, which makes setPlayProgress show 0 percent.
        this.durationMs = duration < 0 ? 0 : duration;
        durationText.setText(formatTime(this.durationMs));
    }

    /**
     * The bar works in whole percent. For example, 90000 ms played of 180000 ms gives 0.5, and the
     * bar is set to 50. The elapsed text always shows the clamped time, even when the duration is
     * 0.
     */
    public final void setPlayProgress(long playProgress) {
        if (playProgress < 0) {
            playProgress = 0;
        }
        if (durationMs > 0) {
            float percent = (float) playProgress / durationMs;
            progressBar.setProgress((int) (percent * 100f));
        } else {
            progressBar.setProgress(0);
        }
        playTimeText.setText(formatTime(playProgress));
    }

    public final void setSecondaryProgress(int progress) {
        progressBar.setSecondaryProgress(progress);
    }

    /**
     * Returns false in every case.
     */
    public static boolean shouldHideControls() {
        return false;
    }

    /**
     * Does nothing when the popup was never built or is already hidden, so it can be called at any
     * time.
     */
    final void dismissExitTimePopup() {
        if (exitTimePopup != null && exitTimePopup.isShowing()) {
            Animation slideAnimation = AnimationUtils.loadAnimation(this.getActivity(),
                    R.anim.slide_out_to_bottom);
            exitTimeContent.startAnimation(slideAnimation);
            exitTimePopup.dismiss();
            slideAnimation.setAnimationListener(new PlayerControlEmptyAnimationListener(this));
        }
    }

    /**
     * Formats the time as minutes:seconds, dropping sub-second remainders and padding each part to
     * two digits. For example, 125000 ms gives 125 s, which becomes "02:05". Minutes never roll
     * over into hours, so 3725000 ms becomes "62:05".
     */
    private static String formatTime(long timeMS) {
        StringBuilder timeString = new StringBuilder();
        long totalSeconds = timeMS / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        timeString.append(minutes < 10 ? "0" + minutes : minutes);
        timeString.append(":");
        timeString.append(seconds < 10 ? "0" + seconds : seconds);

        return timeString.toString();
    }
}
