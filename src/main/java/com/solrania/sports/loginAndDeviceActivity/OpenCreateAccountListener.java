/*
 * On click, starts CreateAccountActivity from the static HelloFriendsActivity instance instead of
 * the constructor argument, and plays a push-from-bottom transition.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.view.View;

import com.solrania.sports.R;

/**
 * open create account listener
 *
 */
class OpenCreateAccountListener implements View.OnClickListener  
{  
    final HelloFriendsActivity activity;
    
    OpenCreateAccountListener(HelloFriendsActivity activity)   
    {   
        this.activity = activity;
    } 
	
	@Override 
	public void onClick(View v) {
		// start create account activity
		Intent intent = new Intent(HelloFriendsActivity.helloFriendsActivity, CreateAccountActivity.class);
		// overridePendingTransition is called right after startActivity so the custom animation
		// applies to this launch.
		HelloFriendsActivity.helloFriendsActivity.startActivity(intent);
		// set top bottom animate
		HelloFriendsActivity.helloFriendsActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
	} 
}
