/*
 * On click, closes the activity held in static AwakeHardwareActivity.awakeActivity rather than the
 * one passed to the constructor.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

/**
 * Finish awake activity listener
 *
 */
class FinishAwakeListener implements View.OnClickListener  
{  
    final AwakeHardwareActivity activity;  
    
    FinishAwakeListener(AwakeHardwareActivity activity)   
    {   
        this.activity = activity; 
    }  
	
	@Override 
	public void onClick(View v) {
		// finish awake
		AwakeHardwareActivity.awakeActivity.finish();
	} 
}
