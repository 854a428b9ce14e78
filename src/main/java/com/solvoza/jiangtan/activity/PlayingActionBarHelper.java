/*
 * Keeps one action bar's custom menu in step with playback. refreshPlayButton checks the player
 * and the play history, then installs one of two views. An animated progress bar, which opens the
 * player, appears while playing; a play button, which acts on the last played track, appears
 * otherwise. With no ready player and no history entry, the menu reverts to none. Both views are
 * rebuilt on each call.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.lib.player.PlayerEngine;

/**
 * 菜单行为的辅助类，负责ActionBar播放按钮的切换。
 */
public final class PlayingActionBarHelper {

    private DTActionBar actionBar;
    String pageName;
    PlayerEngine player = null;
    /**
     * ActionBar所在的Context
     */
    Context context;

    /**
     * Fails fast on a null bar because every later call goes through it. Context and player are
     * read once here, so a player obtained later is not seen.
     */
    public PlayingActionBarHelper(DTActionBar actionBar,String name) {
        if (actionBar == null) {
            throw new RuntimeException("ActionBarHelper actionBar cant is null");
        }
        this.actionBar = actionBar;
        this.pageName = name;                                     //页面名称
        this.context = actionBar.getContext();
        player = LannoRixApplication.getInstance().getPlayerController();
    }

    /**
     * 为所引用的ActionBar重新设置最合适的播放按钮：
     * 播放器就绪或存在最近播放的节目时显示播放按钮，否则恢复普通菜单。
     */
    public final void refreshPlayButton() {
        Track lastPlayedTrack = PlayHistoryStore.getInstance().getLastPlayedTrack();
        // Either condition is enough: for example, no ready player but a history entry still
        // installs a custom menu.
        if ((((player != null) && player.isPlayerReady()) || (lastPlayedTrack != null))){
            // Width is a dimension resource truncated to int, and height fills the bar; the same
            // padding is reused for both views.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(Float.valueOf(context.getResources().getDimension(R.dimen.action_bar_imagebutton_width)).intValue(), RelativeLayout.LayoutParams.MATCH_PARENT);
            int padding=Float.valueOf(context.getResources().getDimension(R.dimen.action_bar_imagebutton_padding)).intValue();
            //播放按钮
            //button1
            ProgressBar progressBarVP = new ProgressBar(context);
            progressBarVP.setPadding(padding, padding, padding, padding);
            progressBarVP.setLayoutParams(params);
            progressBarVP.setIndeterminate(true);
            progressBarVP.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.anim_frame_playing_actionbar));
            progressBarVP.setOnClickListener(new PlayingActionBarClickListener(this));
            //button2
            ImageButton button2 = new ImageButton(context);
            // The second view gets its own params object rather than sharing the progress bar's.
            RelativeLayout.LayoutParams button2_lp=new RelativeLayout.LayoutParams(Float.valueOf(context.getResources().getDimension(R.dimen.action_bar_imagebutton_width)).intValue(), RelativeLayout.LayoutParams.MATCH_PARENT);
            button2.setPadding(padding, padding, padding, padding);
            button2.setLayoutParams(button2_lp);
            button2.setImageResource(R.drawable.ic_actionbar_playing10);
            button2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            // lastPlayedTrack may be null here when only the player is ready.
            button2.setOnClickListener(new TrackPlayClickListener(this,lastPlayedTrack));
            // Only one of the two views is installed; the other is dropped.
            if ((player != null) && player.isPlaying()) {//如果是正在播放，就切换到进度条
                actionBar.setCustomMenu(progressBarVP);
            } else { //如果正在停止播放，就切换到播放按钮
                actionBar.setCustomMenu(button2);
            }
            actionBar.showCustomMenu();
        } else { //播放器未就绪且没有最近播放的节目时，恢复普通菜单
            actionBar.setMenuButton(DTActionBar.MenuMode.NONE, null, null);
        }
    }
}
