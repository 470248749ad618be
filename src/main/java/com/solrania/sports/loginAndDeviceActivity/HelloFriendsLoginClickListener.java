/*
 * Click handler that opens the login screen, using the static helloFriendsActivity instance both
 * as the intent's context and as the activity that starts it.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.view.View;

class HelloFriendsLoginClickListener implements View.OnClickListener {
    final HelloFriendsActivity activity;

    HelloFriendsLoginClickListener(HelloFriendsActivity that) {
        activity = that;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(HelloFriendsActivity.helloFriendsActivity,
                LoginActivity.class);
        HelloFriendsActivity.helloFriendsActivity.startActivity(intent);
    }
}
