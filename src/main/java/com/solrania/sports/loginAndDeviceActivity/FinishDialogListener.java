/*
 * Dialog button handler that finishes the AwakeHardwareActivity given at construction, whatever
 * button is pressed.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener  
{  
    final AwakeHardwareActivity activity;  
    
    FinishDialogListener(AwakeHardwareActivity activity)   
    {   
        this.activity = activity;   
    }  
    
	@Override 
	public void onClick(DialogInterface dialog, int which) { 
        activity.finish();
	} 
}
