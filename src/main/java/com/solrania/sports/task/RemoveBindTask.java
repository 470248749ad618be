package com.solrania.sports.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.childActivity.DeviceBindActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.MyApplication;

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

public class RemoveBindTask extends AsyncTask<Void, String, String> {

	private Activity activity;

	public RemoveBindTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return removeBind(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleRemoveResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showMessage(values);
	}

	private void showMessage(String... msgs) {
		Toast.makeText(activity, msgs[0], Toast.LENGTH_LONG).show();
	}

	private String removeBind(Void... params) {
		String result = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", AppConfig.getDailyToken()));
			nameValuePairs.add(new BasicNameValuePair("uid", AppConfig.userId));
			nameValuePairs.add(new BasicNameValuePair("hardtype", "11"));
			nameValuePairs.add(new BasicNameValuePair("hid", AppConfig.bandSerial));
			HttpEntity httpEntity = HttpHelper.post(
					HttpHelper.server + "/users/remove-hard", nameValuePairs);

			if (null == httpEntity || httpEntity.equals("")) {
				publishProgress(MyApplication.networkErrorMessage);
			} else {
				String responseString = EntityUtils.toString(httpEntity,
						"UTF-8");
				JSONObject object = new JSONObject(responseString);
				if (object.has("err_code")) {
					publishProgress(object.get("msg").toString());
					result = "8";
				} else if (object.has("code")) {
					String code = object.get("code").toString();
					if (code.equals("13")) {
						UserDao dataHelper = new UserDao();
						dataHelper.deleteHardwareBinding();
						DeviceBindActivity.isBound = false;
						AppConfig.bandSerial ="";
						AppConfig.bindDate = "";

						result = "7";
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	private void handleRemoveResult(String result) {
		try {
			if (result != null && result.equals("7")) {
				Toast.makeText(activity, "解绑成功", Toast.LENGTH_LONG).show();
				// 移除已经绑定的设备
				if(HomeFragment.bleDevice != null){					
					HomeFragment.stepService.removeBoundDevice(HomeFragment.bleDevice);
					HomeFragment.bleDevice = null;
				}
				Intent intent = new Intent("com.solrania.action.remove_bind_success");
				activity.sendBroadcast(intent);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
