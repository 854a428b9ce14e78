/*
 * Lets the user choose between primary storage and the SD card for downloaded tracks, showing each
 * card's used and total space, a usage bar and the tracks folder. onCreate fills the primary card,
 * registers a receiver for media mount and removal broadcasts, and fills or hides the SD card
 * depending on whether external storage exists. A click on a card writes the choice through
 * AppSettings, and updateSelection redraws both ticks from that setting. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.solvoza.jiangtan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.lib.util.StorageUtils;

import java.io.File;

public class StoragePathOptActivity extends BaseActivity implements View.OnClickListener {
    private DTActionBar actionBar;
    private AppSettings appSettings;
    private StorageMediaReceiver storageReceiver;
    private View sdCard;
    private View mobileCard;
    private TextView sdSpace;
    private TextView mobileSpace;
    private TextView sdPath;
    private TextView mobilePath;
    private ProgressBar sdProgress;
    private ProgressBar mobileProgress;
    private ImageView sdCheck;
    private ImageView mobileCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_path_opt);
        actionBar = (DTActionBar) findViewById(R.id.header);
        mobileCard = findViewById(R.id.mobile_card);
        mobileSpace = (TextView) findViewById(R.id.moblile_space);
        mobilePath = (TextView) findViewById(R.id.mobile_path);
        mobileCheck = (ImageView) findViewById(R.id.mobile_check);
        mobileProgress = (ProgressBar) findViewById(R.id.mobile_progressbar);
        sdCard = findViewById(R.id.sd_card);
        sdSpace = (TextView) findViewById(R.id.sd_space);
        sdPath = (TextView) findViewById(R.id.sd_path);
        sdCheck = (ImageView) findViewById(R.id.sd_check);
        sdProgress = (ProgressBar) findViewById(R.id.sd_progressbar);
        DTActionBar.ButtonInfo backItem = new DTActionBar.ButtonInfo(
                getString(R.string.public_back),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_bar_back)
        );
        actionBar.setTitle(getString(R.string.storage_actionbar_title));
        actionBar.setOptionButton(backItem, new StoragePathBackClickListener(this));
        PlayingActionBarHelper playingActionBarHelper = new PlayingActionBarHelper(actionBar, "sdcard path");
        playingActionBarHelper.refreshPlayButton();
        mobileSpace.setSelected(true);
        appSettings = AppSettings.getInstance();
        storageReceiver = new StorageMediaReceiver();
        IntentFilter filter = new IntentFilter();
        // Media broadcasts carry a file: URI, so the filter needs this scheme for any of the three
        // actions to match.
        filter.addDataScheme("file");
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        registerReceiver(storageReceiver, filter);
        mobileCard.setOnClickListener(this);
        sdCard.setOnClickListener(this);
        updateSelection();
        // Primary external storage supplies the figures for the mobile card.
        long totalMBSpace = StorageUtils.getTotalBytes(Environment.getExternalStorageDirectory());
        long availableMBSpace = StorageUtils.getAvailableBytes(Environment.getExternalStorageDirectory());
        mobileSpace.setText(String.format(
                getString(R.string.storage_space),
                StorageUtils.formatSize(totalMBSpace),
                StorageUtils.formatSize(totalMBSpace - availableMBSpace)
        ));
        // Used percent is (total - available) * 100 / total in long arithmetic, e.g. total 32000
        // with 8000 available gives 75; a zero total leaves the bar untouched instead of dividing
        // by zero.
        if (totalMBSpace != 0) {
            mobileProgress.setProgress( (int) ((totalMBSpace - availableMBSpace) * 100 / totalMBSpace));
        }
        String aimPath = appSettings.getInternalTracksPath();
        if (aimPath != null) {
            // Only the part from the first "Android" segment is shown; the path has to contain
            // that segment for substring to get a valid start.
            mobilePath.setText(String.format(getString(R.string.storage_path), aimPath.substring(aimPath.indexOf("Android"))));
        }
        // Without external storage the SD card is hidden and its fields are not filled.
        if (AppSettings.hasExternalStorage()) {
            updateSdCardInfo();
        } else {
            sdCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_card:
                // The choice is stored first so updateSelection reads the new value when redrawing
                // the ticks.
                AppSettings.setExternalStorageEnabled(false);
                updateSelection();
                break;
            case R.id.sd_card:
                AppSettings.setExternalStorageEnabled(true);
                updateSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; after this the receiver no longer touches the
        // cards.
        unregisterReceiver(storageReceiver);
    }

    private final class StorageMediaReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Removal only hides the SD card and does not change the stored choice; mounting shows
            // it again and reads its space and path anew.
            if (Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
                sdCard.setVisibility(View.GONE);
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                sdCard.setVisibility(View.VISIBLE);
                updateSdCardInfo();
            }
        }
    }

    private void updateSelection() {
        // Without external storage the mobile card is always ticked, whatever
        // isExternalStorageEnabled returns.
        if (AppSettings.hasExternalStorage()) {
            if (AppSettings.isExternalStorageEnabled()) {
                mobileCheck.setBackgroundResource(R.drawable.ic_storage_unseleted);
                sdCheck.setBackgroundResource(R.drawable.ic_storage_selected);
            } else {
                mobileCheck.setBackgroundResource(R.drawable.ic_storage_selected);
                sdCheck.setBackgroundResource(R.drawable.ic_storage_unseleted);
            }
        } else {
            mobileCheck.setBackgroundResource(R.drawable.ic_storage_selected);
            sdCheck.setBackgroundResource(R.drawable.ic_storage_unseleted);
        }
    }

    private void updateSdCardInfo() {
        // Same space and percentage calculation as the mobile card in onCreate, applied to the
        // secondary storage path.
        long totalMBSpace = StorageUtils.getTotalBytes(new File(AppSettings.getSecondaryStoragePath()));
        long availableMBSpace = StorageUtils.getAvailableBytes(new File(AppSettings.getSecondaryStoragePath()));
        sdSpace.setText(String.format(
                getString(R.string.storage_space),
                StorageUtils.formatSize(totalMBSpace),
                StorageUtils.formatSize(totalMBSpace - availableMBSpace)
        ));
        if (totalMBSpace != 0) {
            sdProgress.setProgress((int) ((totalMBSpace - availableMBSpace) * 100 / totalMBSpace));
        }
        String aimPath = appSettings.getExternalTracksPath();
        if (aimPath != null) {
            sdPath.setText(String.format(getString(R.string.storage_path), aimPath.substring(aimPath.indexOf("Android"))));
        }
    }
    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StoragePathOptActivity.class));
    }
}
