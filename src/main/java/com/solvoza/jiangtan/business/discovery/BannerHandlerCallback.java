/*
 * Takes the position that AutoScrollTask posts and smoothly scrolls the banner pager to it, once
 * the pager has been created.
 */
package com.solvoza.jiangtan.business.discovery;

import android.os.Handler;
import android.os.Message;

final class BannerHandlerCallback implements Handler.Callback {
    final HomeBannerView owner;

    BannerHandlerCallback(HomeBannerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (owner.viewPager != null){
            int currentItem = (Integer) msg.obj;
            owner.viewPager.setCurrentItem(currentItem, true);
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
