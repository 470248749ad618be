/*
 * Switches the match screen to its code-scanning tab, the mirror of DeviceListTabClickListener. It
 * hides the connection message and the select button. A new ScanFragment is loaded and this tab
 * highlighted only when scan mode is off, and the list tab's look and isSearchMode are reset if
 * that tab was active. It leaves isCodeScanned as it was; the handler sets that flag when code 200
 * arrives.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solrania.sports.R;
import com.zxing.fragment.ScanFragment;

class ScanTabClickListener implements View.OnClickListener {
    final MatchDeviceActivity activity;

    ScanTabClickListener(MatchDeviceActivity that) {
        activity = that;
    }

    @Override
    public void onClick(View v) {
        // hide connect status
        activity.bleMsgLayout.setVisibility(View.GONE);
        MatchDeviceActivity.selectDeviceButton.setVisibility(View.GONE);
        // switch to the code scanning page
        if (!activity.isScanMode) {
            activity.scanCodeButton
                    .setBackgroundResource(R.drawable.category_left_button_selected);
            activity.scanCodeButton.setTextColor(activity.getResources()
                    .getColor(R.color.white));
            activity.isScanMode = true;
            Fragment contentFragment = new ScanFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(
                            R.id.scan_search_match_content_frame,
                            contentFragment).commit();
        }
        if (activity.isSearchMode) {
            activity.searchCodeButton
                    .setBackgroundResource(R.drawable.category_right_button);
            activity.searchCodeButton.setTextColor(activity.getResources()
                    .getColor(R.color.text_no_select));
            activity.isSearchMode = false;
        }
    }
}
