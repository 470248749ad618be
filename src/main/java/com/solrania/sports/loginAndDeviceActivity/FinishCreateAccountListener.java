/*
 * On click, finishes the screen held in static CreateAccountActivity.createAccountActivity; the
 * constructor argument is stored but not used for this.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

/**
 * finish create account activity listener
 *
 */
class FinishCreateAccountListener implements View.OnClickListener  
{  
    final CreateAccountActivity activity;  
    
    FinishCreateAccountListener(CreateAccountActivity activity)   
    {   
        this.activity = activity; 
    }  
	
	@Override 
	public void onClick(View v) {
		// close current activity
		CreateAccountActivity.createAccountActivity.finish();
	} 
}
