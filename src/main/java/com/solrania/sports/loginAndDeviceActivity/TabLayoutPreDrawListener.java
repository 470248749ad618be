/*
 * Pre-draw hook that, on the first pass while isTabLayoutMeasured is false, stores the tab bar's
 * measured height on the activity and its bottom edge in the static tabLayoutBottom as screen top
 * plus height; a top at y 100 with height 48 gives 148.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;
import android.view.ViewTreeObserver;

class TabLayoutPreDrawListener implements
        ViewTreeObserver.OnPreDrawListener {
    final MatchDeviceActivity activity;

    private final View view;

    TabLayoutPreDrawListener(MatchDeviceActivity that, View view) {
        activity = that;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.isTabLayoutMeasured) {
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            MatchDeviceActivity.tabLayoutBottom = location[1]
                    + view.getMeasuredHeight();
            activity.tabLayoutHeight = view.getMeasuredHeight();
        }
        activity.isTabLayoutMeasured = true;
        return true;
    }
}
