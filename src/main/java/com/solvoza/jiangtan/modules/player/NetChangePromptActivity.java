/*
 * Prompt for network changes. When mobile-network downloading is disabled, it opens a
 * MessageDialog with confirm, cancel and back-key handlers and stores the launching source in
 * sourceFrom. start launches it in a new task tagged as coming from the player service, and
 * startForResult launches it from an activity with request code 1.
 */
package com.solvoza.jiangtan.modules.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BaseActivity;
import com.solvoza.jiangtan.common.util.dialog.MessageDialog;

public class NetChangePromptActivity extends BaseActivity {

    String sourceFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When mobile downloading is enabled, no dialog is created and the activity shows only its
        // own window.
        boolean show = !LannoRixApplication.isMobileDownloadEnabled();
        if (show) {
            Intent intent = getIntent();
            if (intent != null) {
                sourceFrom = intent.getStringExtra("from");
            }
            MessageDialog.createDialog(this,
                    R.string.setting_gprs_save_close_tip_string,
                    R.string.exit_confirm,
                    R.string.exit_cancel,
                    R.drawable.network_xhdpi,
                    new NetChangeConfirmCallback(this),
                    new NetChangeCancelCallback(this)
            ).setOnKeyListener(new NetChangeBackKeyListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event finishes the activity before it is dispatched normally.
        finish();
        return super.dispatchKeyEvent(event);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NetChangePromptActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity, such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "playerService");
        context.startActivity(intent);
    }

    public static void startForResult(Activity context) {
        Intent intent = new Intent(context, NetChangePromptActivity.class);
        // No "from" extra is set here, so sourceFrom stays null on this path.
        context.startActivityForResult(intent, 1);
    }
}
