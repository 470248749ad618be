/*
 * Closes the SetNewNameActivity it was built with when its view, the back image there, is clicked.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

class FinishActivityListener implements View.OnClickListener  
{  
    final SetNewNameActivity activity;    
    
    FinishActivityListener(SetNewNameActivity activity)   
    {   
        this.activity = activity;   
    }
	
	@Override 
	public void onClick(View v) {
		// finish activity
		activity.finish();
	}
}
