/*
 * Binds the match screen to the step service. On connect it stores the service in the static
 * stepService field and routes the service's messages to the activity's handler. It shows the
 * version dialog when the Bluetooth check passes but neither nativeMode nor samsungMode is set. On
 * disconnect the static field is set to null, so code that reaches stepService afterwards finds it
 * null.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrania.sports.bleService.StepService;
import com.solrania.sports.bleService.StepServiceBinder;

class MatchDeviceServiceConnection implements ServiceConnection {
    final MatchDeviceActivity activity;

    MatchDeviceServiceConnection(MatchDeviceActivity that) {
        activity = that;
    }

    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder service) {
        MatchDeviceActivity.stepService = ((StepServiceBinder) service)
                .getService();

        if (MatchDeviceActivity.stepService != null) {
            MatchDeviceActivity.stepService.setMessageHandler(activity.handler);
            // check if bluetooth support
            if (StepService.checkBluetooth(activity)) {
                if ((!StepService.nativeMode) && (!StepService.samsungMode)) {
                    activity.versionDialog.show();
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        MatchDeviceActivity.stepService = null;
    }
}
