package com.solrania.sports.childActivity;

import android.os.AsyncTask;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

/**
 * 异步加载组信息
 */
class GroupInfoLoadTask extends AsyncTask<Void, Void, Void> {
	/**
	 * The enclosing listener, used only to reach its activity's rid, group number, handler and
	 * list views.
	 */
	final TeamJoinButtonListener owner;
	GroupInfoLoadTask(TeamJoinButtonListener owner) {
	    this.owner = owner;    
    }
	/**
	 * 加载组信息
	 */
	protected Void loadGroupInfo(Void... params) {
		try {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("rid", String.valueOf(owner.activity.rid)));
			list.add(new BasicNameValuePair("token", AppConfig.getDailyToken()));
			list.add(new BasicNameValuePair("gnum", owner.activity.groupNumber));
			String url = HttpHelper.server + "/races/info-group-show";
			HttpEntity entity = HttpHelper.post(url, list);
			String json = EntityUtils.toString(entity, "UTF-8");
			// Any body containing the text err_code is treated as an error object and its msg goes
			// to the activity handler; anything else must parse as a JSON array.
			if (json.contains("err_code")) {
				JSONObject errorObj = new JSONObject(json);
				String error = errorObj.getString("msg");
				// The message is obtained from the same handler it is sent to, so its target is
				// already set.
				Message msg = Message.obtain(owner.activity.handler);
				msg.obj = error;
				owner.activity.handler.sendMessage(msg);
			}
			else {
				JSONArray rankings = new JSONArray(json);
				// Parsing runs on the background thread and fills the activity's racers list
				// before onPostExecute reads it.
				owner.activity.parseRacers(rankings);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Exceptions are only printed, so the views below still refresh with whatever racers the
		// activity already holds.
		return null;
	}

	/**
	 * 更新组信息视图
	 */
	protected void updateViews(Void data) {
		// Runs on the UI thread; it always ends the pull-to-refresh, even after a failed load.
		owner.activity.adapter.updatePersons(owner.activity.racers);
		owner.activity.listView.hideLoading();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadGroupInfo(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		updateViews(result);
	}
}
