/*
 * Closes the day sport screen it was built with when the view it is attached to is clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class CloseDayShowListener implements View.OnClickListener {
    final DaySportShowActivity activity;

    CloseDayShowListener(DaySportShowActivity daySportShowActivity) {
        this.activity = daySportShowActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
