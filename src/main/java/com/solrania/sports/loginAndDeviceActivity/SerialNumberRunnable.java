/*
 * Runs on the UI thread after the handler receives code 114. It acts only when the service's
 * static commandCode is 1120 and the bundle holds a serial number. It then saves the number on the
 * activity, syncs the selected device's time, stops scanning, resets isCodeScanned, hides the
 * connection message and progress dialog, and opens SendVerifyCodeActivity.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.sports.bleService.StepService;

class SerialNumberRunnable implements Runnable {
    final MatchDeviceHandler handler;

    private final Bundle bundle;

    SerialNumberRunnable(MatchDeviceHandler that, Bundle bundle) {
        handler = that;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        switch (StepService.commandCode) {
            case 1120:
                String serialNumber = bundle
                        .getString("com.solrania.ble.hardspirit.sn");
                // With a null serial number nothing changes, and the progress dialog is not
                // dismissed here.
                if (serialNumber != null) {
                    handler.activity.deviceSerialNumber = serialNumber;
                    MatchDeviceActivity.stepService.syncTime(MatchDeviceActivity.selectedDevice);
                    MatchDeviceActivity.stepService.scanDevices(false);
                    handler.activity.isCodeScanned = false;
                    handler.activity.bleMsgLayout.setVisibility(View.GONE);
                    handler.activity.progressDialog.dismiss();
                    Intent sendCodeIntent = new Intent(
                            MatchDeviceActivity.matchActivity,
                            SendVerifyCodeActivity.class);
                    MatchDeviceActivity.matchActivity.startActivity(sendCodeIntent);
                }
                break;
        }
    }
}
