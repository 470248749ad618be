/*
 * On click, opens a fixed store product page with an ACTION_VIEW intent, launched from the static
 * HelloFriendsActivity instance.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * open Tmall listener
 *
 */
class OpenTmallListener implements View.OnClickListener  
{  
    final HelloFriendsActivity activity;  
    
    OpenTmallListener(HelloFriendsActivity activity)   
    {   
        this.activity = activity; 
    }  
	
	@Override 
	public void onClick(View v) {
		
		// go to url
		Uri uri = Uri.parse("http://detail.tmall.com/item.htm?id=18188648202");
		// The system picks an app that handles web addresses; if none exists, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		HelloFriendsActivity.helloFriendsActivity.startActivity(intent);
	} 
}
