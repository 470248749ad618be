/*
 * Listens for the remove-bind success broadcast. On that action alone it clears the shared bound
 * flag and asks the binding screen to redraw its bind state, and it ignores any other action.
 */
package com.solrania.sports.childActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RemoveBindReceiver extends BroadcastReceiver {
    final DeviceBindActivity activity;

    RemoveBindReceiver(DeviceBindActivity deviceBindActivity) {
        this.activity = deviceBindActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (
                "com.solrania.action.remove_bind_success".equals(action)) {
            DeviceBindActivity.isBound = false;
            this.activity.refreshBindState();
        }
    }
}
