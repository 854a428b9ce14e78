/*
 * Base activity that wraps each subclass screen in a shared layout holding a content area, a mini
 * player strip and a one-line text ad. onCreate installs that layout, attaches MiniPlayerFragment,
 * binds NewPlayerService and requests the ad. The overridden setContentView calls then put the
 * subclass's own view into the content area. Once the service connects, PlayerServiceConnection
 * stores the binder and registers PlayerListenerDispatcher, which relays player events to the
 * listeners held in playerListeners. The dispatcher is removed from the binder in onPause and
 * added again in onResume, and onDestroy ends the binding.
 */
package com.solvoza.jiangtan.modules.base;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseFragmentActivity;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayerListener;
import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.solvoza.jiangtan.common.util.DisplayUtil;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;
import com.solvoza.jiangtan.modules.player.MiniPlayerFragment;
import com.solvoza.lib.ApiConfigImpl;
import com.umeng.a.b_2;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class BasePlayerActivity extends BaseFragmentActivity {
    private View rootView;

    private FrameLayout playerContainer;
    private LinearLayout contentLayout;
    private View contentView;
    private TextView adInfoText;
    private ImageView adInfoImage;
    private RelativeLayout adInfoLayout;
    /**
     * Holds the data of the last response with code 0 and is read by AdClickListener on each tap.
     * It is null before any such response, and stays null if that response carried no data.
     */
    AdInfo adInfo;
    private ImageLoader.DisplayOptions adImageOptions;

    /**
     * Set by PlayerServiceConnection once the service binds. It is null before that, so the
     * lifecycle methods check it first.
     */
    public NewPlayerService.PlayerBinder playerBinder;

    /**
     * Read only in onCreate, so disableMiniPlayer must run before super.onCreate to change the
     * system bar setup.
     */
    private boolean miniPlayerEnabled;
    MiniPlayerFragment miniPlayerFragment;

    private ServiceConnection serviceConnection;
    /**
     * Listeners added through addPlayerListener. The dispatcher passes each player event to them
     * in the order they were added.
     */
    List<PlayerListener> playerListeners;
    /**
     * The one listener registered with the binder. It forwards to playerListeners, so subclasses
     * never register on the binder directly.
     */
    PlayerListener playerListener;

    public BasePlayerActivity() {
        this.adImageOptions = new ImageLoader.DisplayOptions(R.drawable.icon_default_16_to_9, ImageOptions.iconSize, 0);
        this.miniPlayerEnabled = true;
        this.miniPlayerFragment = new MiniPlayerFragment();
        this.serviceConnection = new PlayerServiceConnection(this);
        this.playerListeners = new ArrayList();
        this.playerListener = new PlayerListenerDispatcher(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is needed because this class overrides setContentView to insert into
        // contentLayout, which has not been looked up yet at this point.
        super.setContentView(R.layout.activity_base_player);
        this.rootView = this.findViewById(R.id.root);
        this.adInfoText = (TextView) this.findViewById(R.id.tv_adInfo);
        this.adInfoImage = (ImageView) this.findViewById(R.id.iv_adInfo);
        this.adInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_adInfo);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.content_layout);
        this.playerContainer = (FrameLayout) this.findViewById(R.id.fl_player);
        // From KitKat on, with the mini player enabled, the root fits system windows so the bars
        // styled by applySystemBarStyle do not cover content.
        if (DisplayUtil.isKitKatOrLater() && this.miniPlayerEnabled) {
            this.rootView.setFitsSystemWindows(true);
            DiscoveryHelper.applySystemBarStyle(this);
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_player, this.miniPlayerFragment);
        // commitAllowingStateLoss avoids an exception if state has already been saved, at the cost
        // that this add may be lost on restore.
        transaction.commitAllowingStateLoss();
        this.showPlayer();
        PushAgent.getInstance(this.getApplicationContext()).onAppStart();
        ActivityStack.getInstance().push(this);
        b_2.a();
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
        // PlayerServiceConnection.onServiceConnected, not during onCreate.
        bindService(new Intent(this, NewPlayerService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.loadAdInfo();
        this.adInfoLayout.setOnClickListener(new AdClickListener(this));
    }

    public final void loadAdInfo() {
        ApiConfigImpl.getClient().fetchAdInfo(this, AdInfo.Position.MINIPLAYER_SINGLE_TEXT, DeviceInfo.getChannel(this), new AdInfoCallback(this));
    }

    /**
     * A null result or a non-zero code leaves the strip as it was. For example, code 0 with info
     * text but an empty image_paths list sets the text and then hides the strip anyway. With one
     * or more paths, only the first image is loaded.
     */
    public final void onAdInfoLoaded(ApiResult result) {
        if (result != null && result.getCode() == 0) {
            this.adInfo = (AdInfo) result.getData();
            if (this.adInfo == null || this.adInfo.getInfo() == null) {
                this.adInfoLayout.setVisibility(View.GONE);
                return;
            }
            this.adInfoLayout.setVisibility(View.VISIBLE);
            this.adInfoText.setText(this.adInfo.getInfo());
            List<String> imagePaths = this.adInfo.getImage_paths();
            if (!DisplayUtil.isListEmpty(imagePaths)) {
                ImageLoader.displayImage(imagePaths.get(0), this.adInfoImage, this.adImageOptions);
            } else {
                this.adInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both presses and releases of the menu and search keys are consumed here, so neither reaches
     * later handlers.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Inflating with attachToRoot false and then calling addView gives the view layout params from
     * contentLayout. This only works after this class's onCreate, because contentLayout is null
     * before then. Each call appends a new child instead of replacing the previous one.
     */
    public void setContentView(int layoutResID) {
        this.contentView = this.getLayoutInflater().inflate(layoutResID, this.contentLayout, false);
        this.contentLayout.addView(this.contentView);
    }

    public void setContentView(View view) {
        this.contentView = view;
        this.contentLayout.addView(this.contentView);
    }

    protected void onResume() {
        super.onResume();
        b_2.b(this);
        StatService.onResume(this);
        EventTracker.onResume(this);
        // When the service has not connected yet, the first registration happens in
        // onServiceConnected instead.
        if (this.playerBinder != null) {
            this.playerBinder.addPlayerListener(this.playerListener);
        }
    }

    protected void onPause() {
        super.onPause();
        b_2.a(this);
        StatService.onPause(this);
        EventTracker.onPause(this);
        if (this.playerBinder != null) {
            this.playerBinder.removePlayerListener(this.playerListener);
        }
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        unbindService(this.serviceConnection);
        ActivityStack.getInstance().remove(this);
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The action bar home button just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public final void hidePlayer() {
        this.playerContainer.setVisibility(View.GONE);
    }

    public final void showPlayer() {
        this.playerContainer.setVisibility(View.VISIBLE);
    }

    public final void addPlayerListener(EmptyPlayerListener listener) {
        this.playerListeners.add(listener);
    }

    public final void removePlayerListener(EmptyPlayerListener listener) {
        this.playerListeners.remove(listener);
    }

    @Override
    public final boolean isFinishingOrDestroyed() {
        boolean finishing;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices can only report
        // finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!this.isFinishing() && !this.isDestroyed()) {
                finishing = false;
            } else {
                finishing = true;
            }
        } else {
            finishing = this.isFinishing();
        }
        return finishing;
    }

    /**
     * Has no effect unless called before onCreate reads the flag. MiniPlayerFragment is still
     * added either way.
     */
    public final void disableMiniPlayer() {
        this.miniPlayerEnabled = false;
    }

    /**
     * Hook for subclasses. It is called after the binder is stored and both the dispatcher and the
     * mini player are attached to it.
     */
    protected void onPlayerBound(NewPlayerService.PlayerBinder binder) {
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException on unboxing.
     */
    public final void setAdInfoVisible(Boolean adInfoVisible) {
        if (adInfoVisible) {
            this.adInfoLayout.setVisibility(View.VISIBLE);
        } else {
            this.adInfoLayout.setVisibility(View.GONE);
        }
    }
}
