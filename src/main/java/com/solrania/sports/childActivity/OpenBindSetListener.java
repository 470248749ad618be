/*
 * Opens the target setting screen from the device binding screen when clicked.
 */
package com.solrania.sports.childActivity;

import android.content.Intent;
import android.view.View;

class OpenBindSetListener implements View.OnClickListener {
    final DeviceBindActivity activity;

    OpenBindSetListener(DeviceBindActivity deviceBindActivity) {
        this.activity = deviceBindActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, DeviceBindSetActivity.class));
    }
}
