/*
 * ImageView that reflects the player state. setState stores a PlayState value and redraws: the
 * playing icon, a loading icon with the rotate animation, or the pause icon for any other state.
 * Each constructor draws the icon for the initial default state.
 */
package com.solvoza.jiangtan.modules.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.PlayState;

public class PlayButton extends ImageView {
    private int state;

    public PlayButton(Context context) {
        super(context);
        updateIcon();
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateIcon();
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateIcon();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateIcon();
    }

    public final void setState(int state) {
        this.state = state;
        updateIcon();
    }

    private void updateIcon() {
        // Cancels any running rotation first, so leaving LOADING stops the spin and entering it
        // again restarts the animation from the beginning.
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        if (state == PlayState.PLAYING) {
            setImageResource(R.drawable.btn_player_playing);
        } else if (state == PlayState.LOADING) {
            setImageResource(R.drawable.btn_player_loading);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            if (anim != null) {
                startAnimation(anim);
            }

        } else {
            setImageResource(R.drawable.btn_player_pause);
        }
    }
}
