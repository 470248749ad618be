/*
 * Reloads the race detail in the background with a requested record count and applies it on the UI
 * thread. fetchDetail posts rid, the daily token and the count as rct to /races/info-show, and
 * keeps the parsed JSON in raceDetail. showDetail then updates progress, refills dataList and
 * refreshes the adapter, or shows a network toast. Every exit of showDetail calls
 * refreshListState.
 */
package com.solrania.sports.childActivity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

class RacingDetailLoadTask extends AsyncTask<Void, String, String> {

	RacingDetailLoadTask(RacingDetailActivity activity, int count) {
		this.activity = activity;
		this.recordCount = count;
	}

	RacingDetailActivity activity = null;
	/**
	 * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	JSONObject raceDetail = null;
	private final int recordCount;

	protected String fetchDetail(Void[] param) {
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("rid", String.valueOf(activity.raceId)));
			String token = AppConfig.getDailyToken();
	        nvps.add(new BasicNameValuePair("token", token));
	        nvps.add(new BasicNameValuePair("rct", String.valueOf(recordCount)));
			
	        HttpEntity entity = HttpHelper.post(HttpHelper.server + "/races/info-show", nvps);
	        if (entity != null) {
	        	String respStr = EntityUtils.toString(entity);
	            raceDetail = new JSONObject(respStr);
	            
	            return "get_race_detail_success";
	        } else {
	            return "get_race_detail_failure";
	        }  
	    } catch (ParseException e)
        {
            e.printStackTrace();
            // On an exception, the list state is reset at once on the UI thread. The method then
            // returns null, so showDetail shows the network toast and resets the state again.
            activity.runOnUiThread(activity::refreshListState);
        } catch (IOException e)
        {
            e.printStackTrace();
            activity.runOnUiThread(activity::refreshListState);
        } catch (JSONException e)
        {
            e.printStackTrace();
            activity.runOnUiThread(activity::refreshListState);
        }

	   return null;
	}

	protected void showDetail(String result) {
		try {
			 if (result != null && result.equals("get_race_detail_success")) {
		    	   activity.updateProgress(raceDetail);
		           // Clearing and refilling keeps the same dataList instance instead of replacing
		           // it.
		           activity.dataList.clear();
		           activity.parseRaceList(raceDetail, activity.dataList);
		           activity.adapter.updateItems(activity.dataList);
		        } else {
					 Toast.makeText(this.activity.context, "网络不给力", Toast.LENGTH_LONG).show();	
		        }
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(this.activity.context, "网络不给力", Toast.LENGTH_LONG).show();
		} finally {
			activity.refreshListState();
		}
	    
	}

@Override
protected String doInBackground(Void... params) {
	return fetchDetail(params);      
}

@Override
protected void onPostExecute(String result) {
	showDetail(result);
}
}
