/*
 * Runs on the UI thread for one discovered device and branches on the activity's isCodeScanned
 * flag. In list mode it appends the device to the shared static devices list and refreshes the
 * list adapter; once a code has been scanned it instead connects through the step service to the
 * device whose name equals that code.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.bluetooth.BluetoothDevice;

class AddDeviceRunnable implements Runnable {
    final MatchDeviceHandler handler;

    private final BluetoothDevice device;

    AddDeviceRunnable(MatchDeviceHandler that, BluetoothDevice device) {
        handler = that;
        this.device = device;
    }

    @Override
    public void run() {
        // list mode: add the device if it is not listed yet
        if (!handler.activity.isCodeScanned) {
            boolean listed = false;
            // Devices are matched by hardware address, not by object, so a device reported twice
            // during one scan still gets a single row.
            for (BluetoothDevice listedDevice : MatchDeviceActivity.devices) {
                if (listedDevice.getAddress().equals(
                        device.getAddress())) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                MatchDeviceActivity.devices.add(device);
                DeviceListFragment.adapter.notifyDataSetChanged();
            }

        }// scan mode: connect to the device named by the scanned code
        else {
            if (device.getName() != null && device.getName().equals(
                    handler.activity.scannedCode)) {
                MatchDeviceActivity.selectedDevice = device;
                MatchDeviceActivity.stepService.connect(MatchDeviceActivity.selectedDevice);

            }
        }
    }
}
