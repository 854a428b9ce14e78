/*
 * Entry is start(), which puts the album in the intent; onCreate checks login before the album,
 * then AlbumSubscriptionToggle answers through one of four listener methods, each of which
 * finishes the screen.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.task.AlbumSubscriptionToggle;
import com.solvoza.lib.util.ToastUtil;

/**
 * 订阅/取消订阅一个专辑（订阅榜的订阅按钮）。A screen without a layout: it toggles the album's
 * subscription, shows the outcome as a toast and closes. A guest is sent to the login guide.
 */
public class SubscribeActivity extends BaseActivity implements AlbumSubscriptionToggle.SubscriptionListener {
    static final String EXTRA_ALBUM = "extra_album";

    public static void start(Context context, Album album) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        // onCreate reads it back with getSerializableExtra, so Album has to stay Serializable for
        // this to work.
        intent.putExtra(EXTRA_ALBUM, album);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Album album = (Album) getIntent().getSerializableExtra(EXTRA_ALBUM);
        // Login is checked first, so a guest goes to the login guide even when the album extra is
        // missing.
        if (!LannoRixApplication.getInstance().isLoggedIn()) {
            LoginGuideActivity.launch(this, 1);
            finish();
        } else if (album == null) {
            finish();
        } else {
            // The screen stays open, with no layout, until the toggle answers; every listener
            // method below calls finish().
            new AlbumSubscriptionToggle(this, album, this).toggleSubscription();
        }
    }

    @Override
    public void onSubscribed(Album album) {
        album.setSubscribed(true);
        ToastUtil.showToast(this, "订阅成功");
        finish();
    }

    @Override
    public void onUnsubscribed(Album album) {
        album.setSubscribed(false);
        ToastUtil.showToast(this, "已取消订阅");
        finish();
    }

    /**
     * Failures leave the album's subscribed flag untouched and only show the string for the
     * direction that failed.
     */
    @Override
    public void onSubscribeFailed() {
        ToastUtil.showToast(this, getString(R.string.album_subcribe_fail));
        finish();
    }

    @Override
    public void onUnsubscribeFailed() {
        ToastUtil.showToast(this, getString(R.string.album_unsubcribe_fail));
        finish();
    }
}
