/*
 * Closes the device binding screen it was built with when the view it is attached to is clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class CloseDeviceBindListener implements View.OnClickListener {
    final DeviceBindActivity activity;

    CloseDeviceBindListener(DeviceBindActivity deviceBindActivity) {
        this.activity = deviceBindActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
