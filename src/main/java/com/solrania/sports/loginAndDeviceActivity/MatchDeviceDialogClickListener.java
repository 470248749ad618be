/*
 * Dialog button handler that finishes the match-device activity whichever button is pressed,
 * because the which argument is ignored.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.DialogInterface;

class MatchDeviceDialogClickListener implements DialogInterface.OnClickListener {
    final MatchDeviceActivity activity;

    MatchDeviceDialogClickListener(MatchDeviceActivity that) {
        activity = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
