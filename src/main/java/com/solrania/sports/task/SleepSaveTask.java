package com.solrania.sports.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.ScreenTimeUtils;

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

public class SleepSaveTask extends AsyncTask<String, String, String>{
	private Context context;
	
	public SleepSaveTask(Activity context){
		this.context = context;
	}	

	@Override
	protected String doInBackground(String... sleepCache) {
		String flag = null;
		try {
			JSONArray sleepCaches = new JSONArray(sleepCache[0]);
			JSONArray syncs = new JSONArray();
			for (int s = 0; s < sleepCaches.length(); s++) {
				JSONObject sleep = sleepCaches.getJSONObject(s);
				sleep.put("ht", 
				ScreenTimeUtils.sleepEfficiencyPercent(sleep.getString("d")));
				// random whole value from 5 to 15
				sleep.put("ft", String.valueOf((int)(Math.rint(Math.random()*10+5))));
				syncs.put(sleep);
			}
			new SportsDataDao().saveSleepDetail(syncs.toString());
			publishProgress("database_updated_sleep");
			
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("uid",AppConfig.userId));
			values.add(new BasicNameValuePair("token",AppConfig.getDailyToken()));
			values.add(new BasicNameValuePair("hardcode",AppConfig.bandSerial));
			values.add(new BasicNameValuePair("sdata",syncs.toString()));

			String url = HttpHelper.server + "/datas/up-sleep-data";
			HttpEntity entity = HttpHelper.post(url, values);
			if (entity != null && !entity.equals("")) {
				String jsonStr = EntityUtils.toString(entity,"UTF-8");
				if (jsonStr.contains("err_code")) {
					JSONObject object = new JSONObject(jsonStr);
					publishProgress(object.get("msg").toString());
				}else if (jsonStr.contains("code")) {
					JSONObject object = new JSONObject(jsonStr);
					if (object.get("code").toString().equals("12")) {
						flag = "9";
					}
				}
			}else {
				flag = "10";
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress("doInBackgroundException");
		} catch (IOException e) {
			e.printStackTrace();
			publishProgress("doInBackgroundException");
		}
		return flag;
	}

	@Override
	protected void onPostExecute(String flag) {
		try {
			if (flag != null && flag.equals("9")) {
				Toast.makeText(context,"已上传数据至云端",Toast.LENGTH_LONG).show();
			}else if (flag != null && flag.equals("10")) {
				Toast.makeText(context,"网络不给力，未上传数据至云端",Toast.LENGTH_LONG).show();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			HomeFragment.showBleMessage(false, ""); 
		}finally {
			HomeFragment.showBleMessage(false, "");
		}
		
	}

	@Override
	protected void onProgressUpdate(String... message) {
		if (message[0].equals("database_updated_sleep")) {
			Intent intent = new Intent("com.solrania.action.db_updated_sleep");
			context.sendBroadcast(intent);
			HomeFragment.showBleMessage(true, "正在上传数据至云端...");
		}else if (message[0].equals("doInBackgroundException")) {
			HomeFragment.showBleMessage(false, ""); 
		}else {
			HomeFragment.showBleMessage(false, ""); 
			Toast.makeText(context, message[0], Toast.LENGTH_LONG).show();
		}
		
	}
}
