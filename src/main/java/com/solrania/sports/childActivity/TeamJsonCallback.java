package com.solrania.sports.childActivity;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

class TeamJsonCallback extends com.c.a.a.i{

	TeamJsonCallback(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}
	
	RacingDetailTeamSubActivity activity;

	@Override 
    public void a(int statusCode, JSONArray response) { 
		super.a(statusCode, response);
		
		try {
			activity.parseRacers(response);
			
			activity.adapter.setData(activity.racers);	
			
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
    public void a(Throwable error, String content) { 
		super.a(error, content);
		
		 Toast.makeText(RacingDetailTeamSubActivity.instance, "网络不给力", Toast.LENGTH_LONG).show();
		
	} 
	    
}
