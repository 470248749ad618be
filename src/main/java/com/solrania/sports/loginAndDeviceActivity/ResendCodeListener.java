package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

/**
 * on click listener of resend verify code
 *
 */
class ResendCodeListener implements View.OnClickListener  
{  
	final SendVerifyCodeActivity activity;    
	
	ResendCodeListener(SendVerifyCodeActivity activity)   
    {   
        this.activity = activity; 
    }
	
	@Override 
	public void onClick(View v) {
		// resend verify code
		MatchDeviceActivity.stepService.syncTime(MatchDeviceActivity.selectedDevice);
	} 
}
