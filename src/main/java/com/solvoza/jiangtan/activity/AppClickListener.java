/*
 * Starts the download of the one App given at construction when its view is clicked, by passing
 * that App to RecommendActivity.downloadApp.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.App;

final class AppClickListener implements View.OnClickListener {
    final RecommendActivity activity;
    final App app;

    AppClickListener(RecommendActivity activity, App app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        activity.downloadApp(app);
    }
}
