package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.utils.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepDataUploadTask extends AsyncTask<HealthRecord, String, String> {
	private Context context;

	public SleepDataUploadTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(HealthRecord... datas) {
		String result = null;
		try {
			String start = datas[0].getSleepJson();
			JSONArray startArray = new JSONArray(start);
			JSONArray endArray = new JSONArray();
			for (int i = 0; i < startArray.length(); i++) {
				JSONObject object = startArray.getJSONObject(i);
				object.put("ft", String.valueOf((int) Math.rint(Math.random()
						* 10 + 5)));
				endArray.put(object);
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", AppConfig.userId));
			params.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			params.add(new BasicNameValuePair("hardcode", AppConfig.bandSerial));
			params.add(new BasicNameValuePair("sdata", endArray.toString()));
			HttpEntity entity = HttpHelper
					.post(HttpHelper.server + "/datas/up-sleep-data",
					params);
			if (entity != null && !entity.equals("")) {
				String content = EntityUtils.toString(entity, "UTF-8");
				if (content.contains("err_code")) {
					JSONObject json = new JSONObject(content);
					publishProgress(json.get("msg").toString());
				} else if (content.contains("code")) {
					JSONObject json = new JSONObject(content);
					if (json.get("code").toString().equals("12")) {
						result = "9";
					}
				}
			} else {
				result = "10";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null && result.equals("9")) {
			Toast.makeText(context, "数据已上传至星驰云", Toast.LENGTH_LONG).show();
		} else if (result != null && result.equals("10")) {
			Toast.makeText(context, "网络不给力，未上传至云端", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		Toast.makeText(context, progress[0], Toast.LENGTH_LONG).show();
	}

}
