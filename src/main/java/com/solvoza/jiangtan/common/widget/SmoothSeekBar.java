/*
 * A SeekBar whose programmatic setProgress animates to the target instead of jumping, and whose
 * touch input can be switched off. setProgress starts a ValueAnimator from the current to the new
 * value, and each frame goes to a SmoothSeekBarListener built with this bar and the target. The
 * bar registers itself as SeekBar's listener and forwards to the caller's listener, passing
 * non-user progress changes only while callbackAllowed is true. The package-visible
 * setProgressWithoutAnimation applies a value through SeekBar's own setProgress.
 */
package com.solvoza.jiangtan.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.SeekBar;

import com.nineoldandroids.animation.ValueAnimator;

public class SmoothSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private Context context;

    private SeekBar.OnSeekBarChangeListener userListener;

    private ValueAnimator animator;
    
    private boolean seekEnabled;

    // Sets the progress on SeekBar directly, skipping the animation.
    static void setProgressWithoutAnimation(SmoothSeekBar bar, int progress) {
        // Goes through callSuperSetProgress so SeekBar's setProgress runs rather than the animated
        // override, which would start another animation.
        bar.callSuperSetProgress(progress);
    }

    public SmoothSeekBar(Context context) {
        super(context);
        init(context);
    }

    public SmoothSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21) 
    public SmoothSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.seekEnabled=true;
    }
    
    public final void setSeekEnabled(boolean isSeekable){
    	seekEnabled=isSeekable;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// When disabled, the event is not consumed and the bar ignores drags and taps.
    	Log.d("dddd","seekbar isNeedSeek "+seekEnabled);
    	    if (seekEnabled)
    	    {
    	            return super.onTouchEvent(event);
    	    }
    	    return false;
    }
    
    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // The caller's listener is kept aside while this bar registers itself, so
        // onProgressChanged can filter before forwarding.
        userListener = listener;
        super.setOnSeekBarChangeListener(this);
    }

    @Override
    public void setProgress(int progress) {
        // Read before cancelling, so a call made mid-animation starts from the value currently
        // shown.
        int origin = getProgress();
        if (animator != null) {
            // Listeners are removed before cancel so the old animator stops feeding updates, and
            // callbackAllowed is restored.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
            callbackAllowed = true;
        }
        // E.g. from 20 to 80 the animator yields eased integers from 20 to 80 over the platform's
        // medium animation time.
        animator = ValueAnimator.ofInt(new int[]{origin, progress});
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new SmoothSeekBarListener(this, progress));
        animator.start();
    }

    /**
     * Package-visible gate for progress callbacks that do not come from the user.
     */
    boolean callbackAllowed = true;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User-driven changes are always forwarded; programmatic ones only while callbackAllowed
        // is true.
        if (fromUser || callbackAllowed) {
            if (userListener != null) {
                userListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (userListener != null) {
            userListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (userListener != null) {
            userListener.onStopTrackingTouch(seekBar);
        }
    }

    private void callSuperSetProgress(int progress) {
        super.setProgress(progress);
    }
}
