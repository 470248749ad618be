package com.solrania.sports.racing;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DeviceInfo;
import com.solrania.sports.utils.HttpHelper;

/**
 * Posts a join request off the UI thread; a success toast is shown on completion, and server or
 * network errors surface through progress updates.
 */
class JoinRaceTask extends AsyncTask<Void, String, String> {
	final NotifyAdapter parent;
	private final DeviceInfo request;

	JoinRaceTask(NotifyAdapter parent, DeviceInfo request) {
		super();
		this.parent = parent;
		this.request = request;
	}

	/**
	 * Returns "accept_success" only when the reply has code "10"; every other outcome, including
	 * caught exceptions, returns null and shows no success toast.
	 */
	protected String joinRace(Void... params) {
		String errorMsg = null;
		try {
			List<NameValuePair> qparams = new ArrayList<NameValuePair>();
			qparams.add(new BasicNameValuePair("uid", AppConfig.userId));
			// The rid value is taken from the request's getRaceId(), converted to a string.
			qparams.add(new BasicNameValuePair("rid", String
					.valueOf(request.getRaceId())));
			qparams.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			HttpEntity entity = HttpHelper
					.post(HttpHelper.server + "/races/join-race", qparams);
			if (entity != null) {
				String jsonStr = EntityUtils.toString(entity, HTTP.UTF_8);
				JSONObject json = new JSONObject(jsonStr);
				if (json.has("code") && json.getString("code").equals("10")) {
					errorMsg = "accept_success";
				} else if (json.has("err_code")) {
					// Runs onProgressUpdate on the UI thread, so the toast shows while the
					// background call is still finishing.
					this.publishProgress((String) json.get("msg").toString());
				}
			} else {
				// A null entity is reported as a network failure; parse and IO exceptions below
				// only print a stack trace and show nothing.
				this.publishProgress("网络不给力！");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorMsg;
	}

	protected void showJoinResult(String errorMsg) {
		if (errorMsg != null && errorMsg.equals("accept_success")) {
			Toast.makeText(parent.context, "加入竞赛成功", Toast.LENGTH_LONG).show();

		}

	}

	protected void showError(String... error) {
		Toast.makeText(parent.context, error[0], Toast.LENGTH_LONG).show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return joinRace(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showJoinResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showError(values);
	}

}
