/*
 * An ActionBarActivity from the support library whose only behaviour is to set the
 * activity_my_setting_no layout when created.
 */
package com.solvoza.jiangtan.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.solvoza.jiangtan.R;

public class MySettingActivityNo extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_no);
    }
}
