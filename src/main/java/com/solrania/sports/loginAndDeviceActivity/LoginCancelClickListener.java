/*
 * Click handler that closes the login screen by finishing the static loginActivity instance.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCancelClickListener(LoginActivity that) {
        activity = that;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.loginActivity.finish();
    }
}
