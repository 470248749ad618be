package com.solrania.sports.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.childActivity.DeviceBindActivity;
import com.solrania.sports.childActivity.UserInfoSettingActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.loginAndDeviceActivity.MatchDeviceActivity;
import com.solrania.sports.loginAndDeviceActivity.SetNewNameActivity;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.MyApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveNameTask extends AsyncTask<Void, String, String>{
	private SetNewNameActivity activity;
	
	public SaveNameTask(SetNewNameActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void... param) {
		String result = "6";
		String requestUrl;
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		AppConfig.bandSerial = MatchDeviceActivity.matchActivity.pendingDeviceName;
		values.add(new BasicNameValuePair("token",AppConfig.getDailyToken()));
		values.add(new BasicNameValuePair("uid",AppConfig.userId));
		values.add(new BasicNameValuePair("hid",AppConfig.bandSerial));
		values.add(new BasicNameValuePair("hardtype","11"));
		requestUrl = HttpHelper.server + "/users/bind-hard";
		HttpEntity entity = null;
		try {
			entity = HttpHelper.post(requestUrl, values);
			if (entity != null && !entity.equals("")) {
				String jsonStr = EntityUtils.toString(entity,"UTF-8");
				JSONObject err = new JSONObject(jsonStr);
				if (err.has("err_code")) {
					publishProgress(err.get("msg").toString());
					result = "6";
				}else if (err.has("code")) {
					if (err.get("code").toString().equals("7")) {
						Date date = new Date(); 
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						AppConfig.bindDate = formatter.format(date);
						UserDao dao = new UserDao();
						dao.saveHardwareBinding();
						result = "5";
					}
				}
			}else {
				publishProgress(MyApplication.networkErrorMessage);
				result = "6";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	

	@Override
	protected void onPostExecute(String result) {
		if (null == result) {
			return;
		}
		try {
			if (result.equals("5")) {
				Toast.makeText(this.activity, "绑定成功", Toast.LENGTH_LONG).show();
				DeviceBindActivity.isBound = true;
				if (AppConfig.bindFromDeviceScreen) {
					AppConfig.bindFromDeviceScreen = false;
					Intent intent = new Intent(activity, DeviceBindActivity.class);
					this.activity.startActivity(intent);
				}else {
					MatchDeviceActivity.stepService.connect(MatchDeviceActivity.selectedDevice);
					Intent intent = new Intent(this.activity,UserInfoSettingActivity.class);
					this.activity.startActivity(intent);
				}
			}else if (result.equals("6")) {
				AppConfig.bandSerial = "";
			}
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(String... message) {
		Toast.makeText(this.activity, message[0], Toast.LENGTH_LONG).show();
	}
	
}
