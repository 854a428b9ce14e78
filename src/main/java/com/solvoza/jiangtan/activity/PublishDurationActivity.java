package com.solvoza.jiangtan.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Where the new-version guide leads when its start button is pressed ("from_new_welcom"): the
 * launch continues to the main screen as after the splash, with the guide flag, and this screen
 * closes so that back does not return to it.
 */
public class PublishDurationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromGuide", getIntent().getBooleanExtra("from_new_welcom", false));
        startActivity(intent);
        finish();
    }
}
