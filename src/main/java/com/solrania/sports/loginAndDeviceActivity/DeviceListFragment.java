/*
 * Fragment that lists Bluetooth devices found by scanning. On each resume it wires the activity's
 * select button to a connect listener, clears the shared static devices list and builds a new
 * adapter over it. It publishes that adapter in the static field that AddDeviceRunnable and the
 * item listener use, then starts a scan through the step service. Destroying the fragment stops
 * the scan.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrania.sports.R;

public class DeviceListFragment extends Fragment {
    public static DeviceListAdapter adapter;
    public static BluetoothDevice selectedDevice;
    private View rootView;
    private AdapterView.OnItemClickListener itemClickListener = new DeviceListItemClickListener(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.ble_device_list, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // connect device
        MatchDeviceActivity.selectDeviceButton
                .setOnClickListener(new DeviceConnectListener(
                        this));
        // refresh ble Device List
        initDeviceList();
    }

    @Override
    public void onDestroy() {
        MatchDeviceActivity.stepService.scanDevices(false);
        super.onDestroy();
    }

    // initial Device List by scan ble device
    public void initDeviceList() {
        // Clearing first means each resume starts empty, so a device found in an earlier scan
        // shows up again only if the new scan reports it.
        MatchDeviceActivity.devices.clear();
        adapter = new DeviceListAdapter(this,
                getActivity(), MatchDeviceActivity.devices);
        ListView lv = (ListView) rootView.findViewById(R.id.scan_result_list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);
        // start search device
        MatchDeviceActivity.stepService.scanDevices(true);
    }
}
