package com.solrania.sports.racing;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DeviceInfo;
import com.solrania.sports.utils.HttpHelper;

/**
 * Posts an accept reply for a friend request off the UI thread, toasting success on completion and
 * errors through progress updates.
 */
class AcceptFriendTask extends AsyncTask<Void, String, String> {
	final NotifyAdapter parent;
	private final DeviceInfo request;

	AcceptFriendTask(NotifyAdapter parent, DeviceInfo request) {
		super();
		this.parent = parent;
		this.request = request;
	}

	/**
	 * Returns "accept_success" only for reply code "5"; any other reply or a caught exception
	 * yields null.
	 */
	protected String acceptFriend(Void... params) {
		String errorMsg = null;
		try {
			List<NameValuePair> qparams = new ArrayList<NameValuePair>();
			qparams.add(new BasicNameValuePair("uid", AppConfig.userId));
			// The fid value comes from the request's getFromUserId(), converted to a string.
			qparams.add(new BasicNameValuePair("fid", String
					.valueOf(request.getFromUserId())));
			qparams.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			// The value "1" is sent as the accept parameter.
			qparams.add(new BasicNameValuePair("accept", "1"));
			HttpEntity entity = HttpHelper
					.post(HttpHelper.server + "/friends/reqs", qparams);
			if (entity != null) {
				String jsonStr = EntityUtils.toString(entity, HTTP.UTF_8);
				JSONObject json = new JSONObject(jsonStr);
				if (json.has("code") && json.getString("code").equals("5")) {
					errorMsg = "accept_success";
				} else if (json.has("err_code")) {
					// An error reply needs both err_code and msg; a missing msg throws
					// JSONException, which is only logged.
					this.publishProgress((String) json.get("msg").toString());
				}
			} else {
				this.publishProgress("网络不给力！");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorMsg;
	}

	protected void showAcceptResult(String errorMsg) {
		if (errorMsg != null && errorMsg.equals("accept_success")) {
			Toast.makeText(parent.context, "添加好友成功", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Only the first published string is shown.
	 */
	protected void showError(String... error) {
		Toast.makeText(parent.context, error[0], Toast.LENGTH_LONG).show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return acceptFriend(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showAcceptResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showError(values);
	}
}
