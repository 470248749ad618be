/*
 * Creates an account off the main thread from values the caller has already placed in AppConfig:
 * accountEmail, nickname, and the plain password held in passwordMd5. These are posted to the
 * server's /users/register endpoint. On code "0" the task stores the returned uid and avatar path
 * and returns "3", which onPostExecute turns into a jump to AwakeHardwareActivity. A missing
 * response and parse, IO or JSON failures return "4", which shows the network error toast; a
 * server err_code shows its msg and returns null.
 */
package com.solrania.sports.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.loginAndDeviceActivity.AwakeHardwareActivity;
import com.solrania.sports.loginAndDeviceActivity.CreateAccountActivity;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.Md5Util;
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

public class RegisterTask extends AsyncTask<Void, String, String> {

	private CreateAccountActivity activity;

	public RegisterTask(CreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return register(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleRegisterResult(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showMessage(values);
	}

	private void showMessage(String... msgs) {
		Toast.makeText(activity, msgs[0], Toast.LENGTH_LONG).show();
	}

	private String register(Void... params) {
		String result = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Replaces the stored value with its Md5Util.md5 result in place. The field must
			// therefore hold the plain password each time the task runs.
			AppConfig.passwordMd5 = Md5Util.md5(AppConfig.passwordMd5);
			nameValuePairs.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			nameValuePairs.add(new BasicNameValuePair("uaccount",
					AppConfig.accountEmail));
			nameValuePairs.add(new BasicNameValuePair("uname", AppConfig.nickname));
			nameValuePairs.add(new BasicNameValuePair("upwd", AppConfig.passwordMd5));
			nameValuePairs.add(new BasicNameValuePair("ptype", "21"));
			nameValuePairs.add(new BasicNameValuePair("ptoken",
					AppConfig.deviceIdMd5));
			HttpEntity httpEntity = HttpHelper.post(
					HttpHelper.server + "/users/register", nameValuePairs);

			// A missing response maps to "4", the same code used for exceptions.
			if (null == httpEntity || httpEntity.equals("")) {
				result = "4";
			} else {
				String responseString = EntityUtils.toString(httpEntity,
						"UTF-8");
				JSONObject object = new JSONObject(responseString);
				// A code other than "0" leaves result null, and so does err_code. Apart from the
				// msg toast shown here, neither produces any UI action.
				if (object.has("code")) {
					String code = object.getString("code");
					if (code.equals("0")) {
						AppConfig.userId = object.getString("uid");
						// The avatar file name follows the new user id, so uid "42" gives appDir +
						// "42.jpg".
						AppConfig.headImagePath = AppConfig.appDir + AppConfig.userId + ".jpg";
						result = "3";
					}
				} else if (object.has("err_code")) {
					publishProgress(object.get("msg").toString());
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			result = "4";
		} catch (IOException e) {
			e.printStackTrace();
			result = "4";
		} catch (JSONException e1) {
			e1.printStackTrace();
			result = "4";
		}
		return result;
	}

	/**
	 * Runs on the UI thread. A null result, including a server error already reported through
	 * publishProgress, produces no further action.
	 */
	private void handleRegisterResult(String result) {
		if (result != null && result.equals("3")) {
			Intent intent = new Intent(activity, AwakeHardwareActivity.class);
			activity.startActivity(intent);
		} else if (result != null && result.equals("4")) {
			Toast.makeText(activity, MyApplication.networkErrorMessage,
					Toast.LENGTH_LONG).show();
		}
	}

}
