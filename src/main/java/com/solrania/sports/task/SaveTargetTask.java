package com.solrania.sports.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.utils.HttpHelper;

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

public class SaveTargetTask extends AsyncTask<String, String, String>{

	private Context context;
	
	public SaveTargetTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected String doInBackground(String... targetInfo) {
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("uid",AppConfig.userId));
		values.add(new BasicNameValuePair("token",AppConfig.getDailyToken()));
		values.add(new BasicNameValuePair("taskstatus",targetInfo[0]));
		values.add(new BasicNameValuePair("taskvalue",targetInfo[1]));
		HttpEntity entity = null;
		String flag = null;
		try {
			String url = HttpHelper.server + "/users/target";
			entity = HttpHelper.post(url, values);
			if (entity != null && !entity.equals("")) {
				String jsonStr = EntityUtils.toString(entity,"UTF-8");
				JSONObject err = new JSONObject(jsonStr);
				if (err.has("err_code")) {
					publishProgress(err.get("msg").toString());
				}else if (err.has("code")) {
					if (err.get("code").toString().equals("9")) {
						AppConfig.targetType = targetInfo[0];
						AppConfig.targetValue = targetInfo[1];
						UserDao dao = new UserDao();
						dao.saveUser();
						publishProgress("db_user_info_is_updated");
						flag = "target_value_success";
					}
				}
			}else {
				publishProgress("请在有网络的情况下设置目标值");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
	@Override
	protected void onPostExecute(String result) {
		if (result != null && !result.equals("")) {
			Toast.makeText(context, "目标值设置成功，请同步硬件信息", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onProgressUpdate(String... message) {
		if (message[0].equals("db_user_info_is_updated")) {
			Intent intent = new Intent("com.solrania.action.db_updated_sports");
			context.sendBroadcast(intent);
		}else {
			Toast.makeText(context, message[0], Toast.LENGTH_LONG).show();
		}
		
	}
}
