/*
 * Shows each message's obj, cast to String, as a long toast on the static
 * RacingDetailTeamSubActivity.instance, on the thread that owns this handler.
 */
package com.solrania.sports.childActivity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TeamToastHandler extends Handler {

	RacingDetailTeamSubActivity activity;
	TeamToastHandler(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}

    @Override  
    public void handleMessage(Message msg) {
    	String text = (String) msg.obj;
    	 Toast.makeText(RacingDetailTeamSubActivity.instance, text, Toast.LENGTH_LONG).show();
    }
};
