package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * The flag guards against measuring again on every frame.
 */
class MatchDeviceTopPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MatchDeviceActivity activity;

    private final View view;

    MatchDeviceTopPreDrawListener(MatchDeviceActivity that, View view) {
        activity = that;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // record the view's top position on screen once
        if (!activity.isStepServiceRunning) {
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            MatchDeviceActivity.verifyStatus = location[1];
        }
        // Returning true never cancels the draw pass.
        activity.isStepServiceRunning = true;
        return true;
    }
}
