package com.solrania.sports.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.childActivity.UserInfoSettingActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.ImageUtils;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.apache.james.mime4j.util.CharsetUtil;
import org.json.JSONObject;

public class UserInfoSaveTask extends AsyncTask<Bitmap, String, String> {

	private UserDao dataHelper;
	private UserInfoSettingActivity activity;
	private ProgressDialog progressDialog;

	private Bitmap avatarBitmap;

	public UserInfoSaveTask(UserInfoSettingActivity settingActivity) {
		this.activity = settingActivity;
		this.progressDialog = new ProgressDialog(activity);
	}

	@Override
	protected String doInBackground(Bitmap... params) {
		return upload(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在保存用户信息，请稍后...");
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

	private String upload(Bitmap... params) {
		String result = null;
		try {
			dataHelper = new UserDao();

			MultipartEntity mpEntity = new MultipartEntity();
			StringBody token = new StringBody(AppConfig.getDailyToken());
			mpEntity.addPart("token", token);

			StringBody uid = new StringBody(AppConfig.userId);
			mpEntity.addPart("uid", uid);

			StringBody name = new StringBody(AppConfig.nickname,
					CharsetUtil.lookup("UTF-8"));
			mpEntity.addPart("uname", name);

			StringBody height = new StringBody(AppConfig.height);
			mpEntity.addPart("heigh", height);

			StringBody weight = new StringBody(AppConfig.weight);
			mpEntity.addPart("weight", weight);
			StringBody sex = new StringBody(AppConfig.sex);
			mpEntity.addPart("sex", sex);

			StringBody birthday = new StringBody(AppConfig.birthday);
			mpEntity.addPart("birthday", birthday);

			avatarBitmap = params[0];
			FileBody avatar = null;
			if (avatarBitmap != null) {
				avatar = new FileBody(new File(AppConfig.tempHeadImagePath),
						"image/jpeg");
			} else {
				File headFile = new File(AppConfig.headImagePath);
				if (!headFile.exists()) {
					// 没有头像文件时先保存默认头像
					InputStream iconStream = activity.getAssets().open(
							"default_user_icon.png");
					Bitmap headBitmap = BitmapFactory
					.decodeStream(iconStream);
					iconStream.close();
					ImageUtils.saveAvatarPng(headBitmap, activity);
					avatar = new FileBody(new File(AppConfig.headImagePath),
							"image/png");
				} else {
					avatar = new FileBody(new File(AppConfig.headImagePath),
							"image/png");
				}
			}
			mpEntity.addPart("file", avatar);

			HttpEntity httpEntity = HttpHelper.post(
					HttpHelper.server + "/users/info-save", mpEntity);
			if (null == httpEntity || httpEntity.equals("")) {
				dataHelper.loadUserInfo();
				publishProgress(MyApplication.networkErrorMessage);
				return result;
			}
			String responseString = EntityUtils.toString(httpEntity, "UTF-8");
			JSONObject object = new JSONObject(responseString);
			if (object.has("err_code")) {
				publishProgress(object.get("msg").toString());
				dataHelper.loadUserInfo();
				return "10";
			} else if (object.has("code")) {
				String code = object.get("code").toString();
				if (code.equals("1")) {
					AppConfig.defaultUser = 1;
					if (avatarBitmap != null) {
						AppConfig.headImageUrl = File.separator + "1.jpg";
						ImageUtils.saveAvatarPng(avatarBitmap, activity);
						UserInfoSettingActivity.isHeightPicked = true;
						File baseDir = new File(AppConfig.appDir);
						if (!baseDir.exists()) {
							baseDir.mkdirs();
						}
						File tempImageFile = new File(
								AppConfig.tempHeadImagePath);
						if (tempImageFile.exists()) {
							tempImageFile.delete();
						}
					}
					dataHelper.saveUser();
					return "9";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			publishProgress(MyApplication.networkErrorMessage);
		} finally {
			progressDialog.dismiss();
		}
		return result;
	}

	private void handleResult(String params) {
		try {
			if (params != null) {
				if (params.equals("9")) {
					Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();

					// 广播用户信息修改成功
					Intent intent = new Intent(
							"com.solrania.action.user_info_modify_success");
					activity.sendBroadcast(intent);
					Intent intent2 = new Intent(activity, WXEntryActivity.class);
					activity.startActivity(intent2);
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
