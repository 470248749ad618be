/*
 * Starts a connection from the shared step service to the device chosen in MatchDeviceActivity and
 * shows that screen's progress dialog; a click with no device chosen does nothing.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

/**
 * @Description: on click listener of when connect this device
 */
class DeviceConnectListener implements View.OnClickListener  
{  
    final DeviceListFragment fragment;  
    
    DeviceConnectListener(DeviceListFragment fragment)   
    {   
        this.fragment = fragment; 
    }
	
	@Override 
	public void onClick(View v) {
		// Skipping the null case keeps connect from being called with no device.
		if(MatchDeviceActivity.selectedDevice != null) {
			MatchDeviceActivity.stepService.connect(MatchDeviceActivity.selectedDevice);
			MatchDeviceActivity.matchActivity.progressDialog.show();
		}
	} 
}
