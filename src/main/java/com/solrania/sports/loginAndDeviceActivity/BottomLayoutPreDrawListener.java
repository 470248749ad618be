/*
 * Pre-draw hook that stores the on-screen y coordinate of the given view's top edge in the static
 * bottomLayoutTop, guarded by the activity's isBottomLayoutMeasured flag so only the first draw
 * pass records it.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;
import android.view.ViewTreeObserver;

class BottomLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MatchDeviceActivity activity;

    private final View view;

    BottomLayoutPreDrawListener(MatchDeviceActivity that, View view) {
        activity = that;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // record the view's top position on screen once
        if (!activity.isBottomLayoutMeasured) {
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            MatchDeviceActivity.bottomLayoutTop = location[1];
        }
        activity.isBottomLayoutMeasured = true;
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
