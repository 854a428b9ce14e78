/*
 * Closes ImageShowerActivity when the back control is clicked, with no event logged, unlike the
 * other back listeners.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * 返回点击监听器
 */
final class ImageShowerBackClickListener implements View.OnClickListener {

    ImageShowerBackClickListener(ImageShowerActivity activity) {
        this.activity = activity;
    }
    
    private final ImageShowerActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
