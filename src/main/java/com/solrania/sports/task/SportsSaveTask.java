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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsSaveTask extends AsyncTask<ArrayList, String, String>{
	private Context context;
	private int index = 0;
	private int total = 0;
	private boolean switchOn = true;
	private ArrayList data = new ArrayList();
	
	public SportsSaveTask(Activity context){
		this.context = context;
	}

	@Override
	protected String doInBackground(ArrayList... someThing) {
		String flag = null;
		JSONObject record = null;
		try {
			data = someThing[0];
			SportsDataDao saveDao = new SportsDataDao();
			saveDao.saveManualSportsRecords(data);
			publishProgress("database_updated_sports");
			total = data.size();
			// upload the records one by one until every one is accepted or one is refused
			while (switchOn) {
				String items = (String) data.get(index);
				record = new JSONObject(items);
				String creationTime = null;
				String dateTime = null;
				creationTime = record.getString("a");
				dateTime = creationTime + " 00:00:00";
				
				List<NameValuePair> values = new ArrayList<NameValuePair>();
				values.add(new BasicNameValuePair("uid",AppConfig.userId));
				values.add(new BasicNameValuePair("token",AppConfig.getDailyToken()));
				values.add(new BasicNameValuePair("hardcode",AppConfig.bandSerial));
				values.add(new BasicNameValuePair("date",dateTime));
				values.add(new BasicNameValuePair("filedata",items));

				String url = HttpHelper.server + "/datas/up-data";
				HttpEntity entity = HttpHelper.post(url, values);
				if (entity != null && !entity.equals("")) {
					String jsonStr = EntityUtils.toString(entity,"UTF-8");
					if (jsonStr.contains("err_code")) {
						JSONObject object = new JSONObject(jsonStr);
						publishProgress(object.get("msg").toString());
						return "10";
					}else if (jsonStr.contains("code")) {	
						JSONObject object = new JSONObject(jsonStr);
						if (object.get("code").toString().equals("8")) {
							saveDao.updatePedId(jsonStr,dateTime);
							index++;
							if (index >= total) {
								flag = "9";
								switchOn = false;
							}
							continue;
						}
					}
					return "10";
				}else {
					return "10";
				}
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
				if (HomeFragment.sleepData == null || HomeFragment.sleepData.equals("")) {
					HomeFragment.showBleMessage(false, "");
					Toast.makeText(context,"已上传数据至云端",Toast.LENGTH_LONG).show();
				}
			}else if (flag != null && flag.equals("10")) {
				HomeFragment.showBleMessage(false, "");
				Toast.makeText(context,"网络不给力，未上传数据至云端",Toast.LENGTH_LONG).show();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			HomeFragment.showBleMessage(false, ""); 
		}finally {
			HomeFragment.syncDataList.clear();
		}
	}

	@Override
	protected void onProgressUpdate(String... message) {
		if (message[0].equals("database_updated_sports")) {
			Intent intent = new Intent("com.solrania.action.db_updated_sports");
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
