/*
 * Handles a tap in the device list: stores the tapped entry of the shared devices list as the
 * activity's selected device and marks that row as selected in the adapter.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceListFragment fragment;

    DeviceListItemClickListener(DeviceListFragment that) {
        fragment = that;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClick(AdapterView parent, View view, final int position,
                            long id) {
        MatchDeviceActivity.selectedDevice = MatchDeviceActivity.devices
                .get(position);
        DeviceListFragment.adapter.setSelectedPosition(position);
        // Invalidating redraws the rows so the selection highlight moves to the tapped position.
        DeviceListFragment.adapter.notifyDataSetInvalidated();
    }
}
