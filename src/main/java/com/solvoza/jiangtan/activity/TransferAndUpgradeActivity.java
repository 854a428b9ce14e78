/*
 * Runs the migration of downloads on a background thread and shows its progress. onCreate binds
 * the progress bar to its text view, creates a DownloadMigrator and starts TransferUpgradeRunnable
 * with this activity. The handler, the migrator and progressListener are package-visible for that
 * runnable and that listener. Back presses are swallowed while this screen is up.
 */
package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.upgrade.DownloadMigrator;
import com.solvoza.jiangtan.business.upgrade.MigrationCallback;
import com.solvoza.jiangtan.business.upgrade.Migrator;
import com.solvoza.jiangtan.common.widget.IndicativeProgressBar;

/**
 * 转移和升级页。
 */
public class TransferAndUpgradeActivity extends BaseActivity {

    /**
     * Created during construction on the main thread, so anything posted to it from the worker
     * thread runs on the UI thread.
     */
    Handler handler = new Handler();

    IndicativeProgressBar progressBar;
    TextView progressText;

    Migrator upgrader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_and_upgrade);

        progressBar = (IndicativeProgressBar) findViewById(R.id.upgrade_progress_bar);
        progressText = (TextView) findViewById(R.id.upgrade_progress_text);

        progressBar.setProgressTextView(progressText);

        upgrader = new DownloadMigrator();

        // The migration starts as soon as the views and the migrator exist.
        new Thread(new TransferUpgradeRunnable(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // cancel back
    }

    /**
     * Initialised at construction, before onCreate, so it exists before the worker thread starts.
     */
    MigrationCallback progressListener = new TransferProgressListener(this);
}
