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

class TeamJoinTask extends AsyncTask<Void, String, String> {

	TeamJoinTask(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}

	RacingDetailTeamSubActivity activity;

	protected String joinTeamRace(Void[] param) {
		String result = null;
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("uid", AppConfig.userId));
			nvps.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			nvps.add(new BasicNameValuePair("rid", String
					.valueOf(this.activity.rid)));
			nvps.add(new BasicNameValuePair("gnum", this.activity.groupNumber));

			HttpEntity entity = HttpHelper.post(HttpHelper.server + "/races/join-race", nvps,
					RacingDetailTeamSubActivity.instance);
			if (entity != null && !entity.equals("")) {
				String str = EntityUtils.toString(entity, "UTF-8");
				JSONObject jsonObject = new JSONObject(str);
				if (jsonObject.has("code")) {
					return "join_race_success";
				} else if (jsonObject.has("err_code")) {
					publishProgress(jsonObject.get("msg").toString());
				}
			} else {
				publishProgress("网络不给力！");
			}
		} catch (ParseException e) {
			e.printStackTrace();
			publishProgress("网络不给力！");
		} catch (IOException e) {
			e.printStackTrace();
			publishProgress("网络不给力！");
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress("网络不给力！");
		}

		return result;
	}

	protected void showTeamJoinResult(String result) {

		if (result != null && result.equals("join_race_success")) {
			Toast.makeText(RacingDetailTeamSubActivity.instance,
					"加入团队竞赛成功", Toast.LENGTH_LONG).show();
		} else if (result != null && result.equals("join_race_failure")) {
		}
	}

	protected void showTeamJoinError(String[] toast) {
		Toast.makeText(RacingDetailTeamSubActivity.instance, toast[0],
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return joinTeamRace(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		showTeamJoinResult(result);
	}

	@Override
	protected void onProgressUpdate(String[] values) {
		showTeamJoinError(values);
	}
}
