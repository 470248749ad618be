/*
 * Switches the match screen to its device-list tab. It hides the connection message, clears
 * isCodeScanned so incoming devices are listed rather than matched by name, and shows the select
 * button. A new DeviceListFragment is loaded and this tab highlighted only when search mode is
 * off. If the scan tab was active, its look and isScanMode are reset, so the two mode flags swap.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

import com.solrania.sports.R;

class DeviceListTabClickListener implements View.OnClickListener {
    final MatchDeviceActivity activity;

    DeviceListTabClickListener(MatchDeviceActivity that) {
        activity = that;
    }

    @Override
    public void onClick(View v) {
        activity.bleMsgLayout.setVisibility(View.GONE);
        activity.isCodeScanned = false;
        MatchDeviceActivity.selectDeviceButton.setVisibility(View.VISIBLE);
        //change to scan result body
        if (!activity.isSearchMode) {
            activity.searchCodeButton
                    .setBackgroundResource(R.drawable.category_right_button_selected);
            activity.searchCodeButton.setTextColor(activity.getResources()
                    .getColor(R.color.white));
            activity.isSearchMode = true;
            activity.contentFragment = new DeviceListFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(
                            R.id.scan_search_match_content_frame,
                            activity.contentFragment).commit();
        }
        if (activity.isScanMode) {
            activity.scanCodeButton
                    .setBackgroundResource(R.drawable.category_left_button);
            activity.scanCodeButton.setTextColor(activity.getResources()
                    .getColor(R.color.text_no_select));
            activity.isScanMode = false;
        }
    }
}
