package com.solrania.sports.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.loginAndDeviceActivity.LoginActivity;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.Md5Util;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.wxapi.WXEntryActivity;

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

public class LoginTask extends AsyncTask<String, String, String> {

	private LoginActivity activity;
	private ProgressDialog progressDialog;
	private UserDao dataHelper;

	public LoginTask(LoginActivity loginActivity) {
		activity = loginActivity;
		dataHelper = new UserDao();
		progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected String doInBackground(String... params) {
		return login(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleLoginResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在登录...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showMessage(values);
	}

	private void showMessage(String... msgs) {
		Toast.makeText(activity, msgs[0], Toast.LENGTH_LONG).show();
	}

	// params: 请求地址, 账号, 密码
	private String login(String... params) {
		try {
			String url = params[0];
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			String pwd = Md5Util.md5(params[2]);
			nameValuePairs.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			nameValuePairs.add(new BasicNameValuePair("uaccount", params[1]));
			nameValuePairs.add(new BasicNameValuePair("upwd", pwd));
			nameValuePairs.add(new BasicNameValuePair("ptype", "21"));
			nameValuePairs.add(new BasicNameValuePair("ptoken",
					AppConfig.deviceIdMd5));
			HttpEntity httpEntity = HttpHelper.post(url, nameValuePairs);
			if (null == httpEntity || httpEntity.equals("")) {
				publishProgress(MyApplication.networkErrorMessage);
				return "2";
			}
			String responseString = EntityUtils.toString(httpEntity, "UTF-8");
			JSONObject object = new JSONObject(responseString);
			if (object.has("err_code")) {
				publishProgress(object.get("msg").toString());
				return "2";
			} else if (object.has("code")) {
				String code = object.get("code").toString();
				if (code.equals("6")) {
					AppConfig.defaultUser = 1;
					AppConfig.accountEmail = params[1];
					AppConfig.passwordMd5 = pwd;
					AppConfig.headImageUrl = object.getString("head_url");
					AppConfig.userId = object.getString("uid");
					AppConfig.sex = object.getString("sex");
					AppConfig.weight = object.getString("weight");
					AppConfig.height = object.getString("heigh");
					AppConfig.birthday = object.getString("birthday");
					AppConfig.nickname = object.getString("uname");

					JSONArray bindArray = object.optJSONArray("bind");
					if (null != bindArray) {
						for (int i = 0; i < bindArray.length(); i++) {
							JSONObject bindObj = bindArray.getJSONObject(i);
							if (bindObj.getString("hard_type").equals("11")) {
								AppConfig.bandSerial = bindObj
										.getString("pedcode");
								AppConfig.bindDate = bindObj.getString("bdtime");
								dataHelper.saveHardwareBinding();
								break;
							} else {
								dataHelper.deleteHardwareBinding();
							}

						}

					}

					JSONArray array = object.getJSONArray("taskget");
					JSONObject object2 = array.getJSONObject(0);
					AppConfig.targetType = object2.getString("taskStaus");
					AppConfig.targetValue = object2.getString("taskValue");
					dataHelper.saveUser();
					AppConfig.headImagePath = AppConfig.appDir + AppConfig.userId + ".jpg";
					return "1";
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			publishProgress(MyApplication.networkErrorMessage);
		} catch (IOException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			publishProgress(MyApplication.networkErrorMessage);
		} catch (JSONException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			publishProgress(MyApplication.networkErrorMessage);
		}
		return null;
	}

	private void handleLoginResult(String value) {
		try {
			if (value != null) {
				if (value.equals("1")) {
					Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(activity, WXEntryActivity.class);
					activity.startActivity(intent);
					activity.syncAvatar();
				} else if (value.equals("2")) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			progressDialog.dismiss();
		}
	}
}
