/*
 * Shows a screen whose one tappable text opens SetChannelActivity to guide setting up the car
 * Bluetooth device.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvoza.jiangtan.R;

public class BluetoothRecommendActivity extends BaseTitleBarActivity
        implements View.OnClickListener {
    private TextView carBluetoothText;

    public static void start(Context context) {
        Intent intent = new Intent(context, BluetoothRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, and the layout is set before titleBar is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_car);
        titleBar.showTitle();
        setTitle("车听宝");
        
        carBluetoothText = (TextView) findViewById(R.id.carBluetooth);
        carBluetoothText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the carBluetooth text is registered, so this is the single case acted on.
            case R.id.carBluetooth:
                // 指导设置车听宝
                SetChannelActivity.start(this);
                break;
            default:
                break;
        }
    }
}
