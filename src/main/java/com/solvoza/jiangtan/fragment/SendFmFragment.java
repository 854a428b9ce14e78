/*
 * Lets the user choose an FM transmit frequency on a wheel listing 87.5 to 108.5 in 0.1 steps,
 * preselected from the value stored in AppSettings. Saving parses the selected item, sends it
 * through the static FmSenderManager.setFmChannel when a sender manager was obtained, and stores
 * the string back. The host must be a SetChannelActivity, because its device manager supplies the
 * sender manager.
 */
package com.solvoza.jiangtan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.zenvaria.lib.bluetooth.managers.fm.FmSenderManager;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.SetChannelActivity;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SendFmFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private WheelView wheelView;
    private Button saveButton;

    private SetChannelActivity setChannelActivity;
    private FmSenderManager senderManager;

    private boolean pendingInit = true;

    /**
     * Registered statically with FmSenderManager in onCreateView.
     */
    FmSenderManager.OnFmSenderListener senderListener = new SendFmSenderListener(this);

    Handler handler = new Handler(new SendFmHandlerCallback(this));
    /**
     * Last saved frequency, set from the wheel selection on save.
     */
    float frequency;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bluetooth_sendfm, null, false);

        wheelView = (WheelView) rootView.findViewById(R.id.wheelView);
        saveButton = (Button) rootView.findViewById(R.id.saveBtn);

        saveButton.setOnClickListener(this);

        wheelView.resetOffset();
        List<String> lists = new ArrayList<String>();
        // Locale.US fixes '.' as the decimal separator so Float.parseFloat can read the items
        // back; ".0" gives one decimal, e.g. 87.5f becomes "87.5".
        java.text.DecimalFormat df = new java.text.DecimalFormat(".0",
                new java.text.DecimalFormatSymbols(java.util.Locale.US));
        for (float f = 87.5f; f <= 108.5f; f += 0.1f) {
            lists.add(df.format(f));
        }
        wheelView.setItems(lists);

        // The selection is restored from the stored string before the host activity is looked up.
        setFrequency(AppSettings.getInstance().getBaby());

        // The cast throws ClassCastException if the fragment is hosted by another activity.
        setChannelActivity = (SetChannelActivity) this.getActivity();
        senderManager = setChannelActivity.getDeviceManager().getBluetoothDeviceFmSenderManager();

        FmSenderManager.setOnFmSenderListener(senderListener);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.saveBtn:
            // The toast is shown before the selected item is parsed or sent.
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            frequency = Float.parseFloat(wheelView.getSelectedItem());
            String str = wheelView.getSelectedItem();
            // Scaled by 1000 and truncated to an int, e.g. "87.5" gives 87500.
            int fm_channel = (int) (Float.parseFloat(str) * 1000);

            // The channel is sent only when a sender manager exists, but the setting is stored
            // either way.
            if (senderManager != null) {
                FmSenderManager.setFmChannel(fm_channel);
            }
            AppSettings.getInstance().setBaby(str);
            break;
        default:
            break;
        }
    }

    /**
     * Maps a stored frequency string to a wheel index as round((f - 87.5) / 0.1), e.g. "100.0"
     * gives 125. Returns false and leaves the selection unchanged for null or empty input;
     * non-numeric text makes Float.parseFloat throw.
     */
    final boolean setFrequency(String frequency) {
        boolean b = false;
        if (!TextUtils.isEmpty(frequency)) {
            float dpi = 0.1f;
            float button_fm_now = Float.parseFloat(frequency);
            float button_fm_min = 87.5f;
            float round = (button_fm_now - button_fm_min) / dpi;

            // index of the stored frequency in the wheel list
            wheelView.setSelectedIndex(Math.round(round));
            b = true;
        }
        return b;
    }

}
