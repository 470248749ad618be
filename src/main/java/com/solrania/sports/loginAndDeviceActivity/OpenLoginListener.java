/*
 * On click, starts LoginActivity using the static CreateAccountActivity instance; account creation
 * stays underneath until a broadcast its UserInfoReceiver filters for closes it.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.view.View;

/**
 * Open login activity listener
 *
 */
class OpenLoginListener implements View.OnClickListener  
{  
    final CreateAccountActivity activity; 
    
    OpenLoginListener(CreateAccountActivity activity)   
    {   
        this.activity = activity; 
    }
	
	@Override 
	public void onClick(View v) {
		// go to login
		Intent intent = new Intent(CreateAccountActivity.createAccountActivity, LoginActivity.class);
		CreateAccountActivity.createAccountActivity.startActivity(intent);
	} 
}
