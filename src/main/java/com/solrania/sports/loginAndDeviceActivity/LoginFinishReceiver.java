/*
 * Broadcast receiver that finishes the login screen, through the static loginActivity instance,
 * when the action com.solrania.action.save_sdcard_head_finish arrives; the same action closes the
 * hello-friends screen.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginFinishReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginFinishReceiver(LoginActivity that) {
        activity = that;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.solrania.action.save_sdcard_head_finish".equals(intent.getAction())) {
            LoginActivity.loginActivity.finish();
        }
    }
}
