/*
 * Broadcast receiver that finishes the hello-friends screen, through the static
 * helloFriendsActivity instance, when the action com.solrania.action.save_sdcard_head_finish
 * arrives; other actions are ignored.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HelloFriendsFinishReceiver extends BroadcastReceiver {
    final HelloFriendsActivity activity;

    HelloFriendsFinishReceiver(HelloFriendsActivity that) {
        activity = that;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.solrania.action.save_sdcard_head_finish".equals(intent.getAction())) {
            HelloFriendsActivity.helloFriendsActivity.finish();
        }
    }
}
