/*
 * One auto-scroll step: advances the banner's position by one, posts it to scrollHandler, and
 * schedules the next step only while autoScrollEnabled is set.
 */
package com.solvoza.jiangtan.business.discovery;

final class AutoScrollTask implements Runnable {
    final HomeBannerView owner;

    AutoScrollTask(HomeBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.currentPosition++;
        // The position travels as an autoboxed Integer in obj, which BannerHandlerCallback casts
        // back.
        owner.scrollHandler.obtainMessage(1, owner.currentPosition).sendToTarget();
        if (owner.autoScrollEnabled) {
            owner.startAutoScroll();
        }
    }
}
