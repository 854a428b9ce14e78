/*
 * When a touch on the banner ends, restarts the auto-scroll timer so the next automatic step comes
 * five seconds after the finger lifts; returning false leaves the touch for the pager to handle.
 */
package com.solvoza.jiangtan.business.discovery;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    final HomeBannerView owner;

    BannerTouchListener(HomeBannerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                owner.startAutoScroll();
                break;
            default:
                break;
        }
        return false;
    }
}
