/*
 * Dispatches incoming messages by code for the match-device screen, updating the static selected
 * device and calling the step service. Device discoveries (115) and serial-number replies (114)
 * are passed to the UI thread as runnables. A scan result (200) connects to the stored device when
 * its name matches the code, and otherwise restarts scanning so AddDeviceRunnable can find the
 * device.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MatchDeviceHandler extends Handler {
    final MatchDeviceActivity activity;

    MatchDeviceHandler(MatchDeviceActivity that) {
        activity = that;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 111 and 113 are consumed with no action; codes not listed go to the base Handler.
        switch (msg.what) {
            case 111:
                break;
            case 113:
                break;
            case 112: {
                activity.progressDialog.dismiss();
            }
            break;
            case 115: {
                BluetoothDevice device = (BluetoothDevice) msg.getData()
                        .getParcelable(BluetoothDevice.EXTRA_DEVICE);
                // AddDeviceRunnable updates the list adapter, so it is posted to the UI thread.
                activity.runOnUiThread(new AddDeviceRunnable(this, device));
            }
            break;
            case 116: {
                // Codes 120 and 121 act on whichever device was stored here or elsewhere last.
                MatchDeviceActivity.selectedDevice = (BluetoothDevice) msg.getData()
                        .getParcelable(BluetoothDevice.EXTRA_DEVICE);
                MatchDeviceActivity.stepService.requestDeviceInfo(MatchDeviceActivity.selectedDevice);
            }
            break;
            case 121: {
                // This disconnects the selected device, whether it was chosen in the list or
                // by scanning.
                MatchDeviceActivity.stepService.disconnect(MatchDeviceActivity.selectedDevice);
            }
            break;
            case 114: {
                Bundle data = msg.getData();
                activity.runOnUiThread(new SerialNumberRunnable(this, data));
                super.handleMessage(msg);
            }
            break;
            case 120: {
                MatchDeviceActivity.stepService.requestStatus(MatchDeviceActivity.selectedDevice);
            }
            break;
            case 200: {
                // Setting the flag before scanning sends later discoveries down
                // AddDeviceRunnable's name-matching path instead of into the list.
                activity.isCodeScanned = true;
                Bundle data = msg.getData();
                activity.scannedCode = data.getString("zxing_result");
                // A device that reports no name can never match the code, so it rescans.
                if ((MatchDeviceActivity.selectedDevice != null)
                        && (MatchDeviceActivity.selectedDevice.getName() != null)
                        && (MatchDeviceActivity.selectedDevice.getName().equals(activity.scannedCode))) {
                    MatchDeviceActivity.stepService.connect(MatchDeviceActivity.selectedDevice);
                } else {
                    MatchDeviceActivity.stepService.scanDevices(true);
                }
                activity.bleMsgLayout.setVisibility(View.VISIBLE);
            }
            break;
            default:
                super.handleMessage(msg);
        }
    }
}
