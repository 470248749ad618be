/*
 * Click handler that closes the screen by finishing the match-device activity it was built with.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

class MatchDeviceCloseClickListener implements View.OnClickListener {
    final MatchDeviceActivity activity;

    MatchDeviceCloseClickListener(MatchDeviceActivity that) {
        activity = that;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
