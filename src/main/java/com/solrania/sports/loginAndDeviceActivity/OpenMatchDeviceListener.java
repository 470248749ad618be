/*
 * Starts MatchDeviceActivity with static AwakeHardwareActivity.awakeActivity as context, which
 * AwakeHardwareActivity.onCreate must have set before any click.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.view.View;

/**
 * Open match device listener
 *
 */
class OpenMatchDeviceListener implements View.OnClickListener  
{  
    final AwakeHardwareActivity activity;  
    
    OpenMatchDeviceListener(AwakeHardwareActivity activity)   
    {   
        this.activity = activity; 
    }  
	
	@Override 
	public void onClick(View v) {

		// start match device activity
		Intent intent = new Intent(AwakeHardwareActivity.awakeActivity, MatchDeviceActivity.class);
		AwakeHardwareActivity.awakeActivity.startActivity(intent);
	} 
}
