/*
 * Closes ImageShowerActivity when the close control is clicked, behaving the same as the back
 * listener.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * 关闭点击监听器
 */
final class ImageShowerCloseClickListener implements View.OnClickListener {

    ImageShowerCloseClickListener(ImageShowerActivity activity) {
        this.activity = activity;
    }
    
    private final ImageShowerActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
