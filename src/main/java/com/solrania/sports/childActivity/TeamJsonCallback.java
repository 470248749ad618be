/*
 * Handles the JSON array reply for the team page. On success the activity parses the racers and
 * the adapter receives the new list. A parse error or a failed request shows a network toast.
 */
package com.solrania.sports.childActivity;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

class TeamJsonCallback extends com.loopj.android.http.JsonHttpResponseHandler{

	TeamJsonCallback(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}
	
	RacingDetailTeamSubActivity activity;

	@Override 
    public void onSuccess(int statusCode, JSONArray response) { 
		super.onSuccess(statusCode, response);
		
		try {
			// parseRacers has to fill activity.racers before updatePersons reads it.
			activity.parseRacers(response);
			
			activity.adapter.updatePersons(activity.racers);	
			
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(RacingDetailTeamSubActivity.instance, "网络不给力", Toast.LENGTH_LONG).show();
		}
	}

	@Override
    public void onFailure(Throwable error, String content) { 
		super.onFailure(error, content);
		
		 Toast.makeText(RacingDetailTeamSubActivity.instance, "网络不给力", Toast.LENGTH_LONG).show();
		
	} 
	    
}
