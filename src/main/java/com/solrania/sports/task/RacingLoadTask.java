package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class RacingLoadTask extends AsyncTask<Void, String, String>{
	private Context context;
	com.solrania.sports.database.AllRaceDao raceStore = new com.solrania.sports.database.AllRaceDao();
	private com.solrania.sports.fragment.RacingFragment screen;
	
	public RacingLoadTask(WXEntryActivity context, com.solrania.sports.fragment.RacingFragment screen) {
		this.context = context;
		this.screen = screen;
	}
	

	@Override
	protected void onPreExecute() {
		screen.raceListView.showLoading();
	}

	@Override
	protected String doInBackground(Void... params) {
		String flag = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			String userToken = AppConfig.getDailyToken();
			values.add(new BasicNameValuePair("token",userToken));
			values.add(new BasicNameValuePair("rct",String.valueOf(0)));
			
			String url = HttpHelper.server + "/races/info";
			HttpEntity entity = HttpHelper.post(url, values);
			if(entity != null){ 
				String responseJson = EntityUtils.toString(entity,"UTF-8");
				if (responseJson.trim().startsWith("{")) {
					JSONObject err = new JSONObject(responseJson);
					publishProgress(err.getString("msg"));
					flag = "get_all_race_failure";
				}else {
					JSONArray jsonData = new JSONArray(responseJson);
					screen.parseRaces(jsonData);
					raceStore.clearAllRaces();
					raceStore.saveAllRaces(screen.raceList);
					screen.raceList.clear();
					flag = "get_all_race_success";
				}
			}else{
				publishProgress(MyApplication.networkErrorMessage);
				flag = "get_all_race_failure";
			}
		}catch (Exception e) {
			e.printStackTrace();
			publishProgress("backgroundException");
			flag = null;
		}
		return flag;
	}

	@Override
	protected void onProgressUpdate(String... message) {
		if(message[0].equals("backgroundException")){
			screen.raceListView.hideLoading();
		}else {
			Toast.makeText(context, message[0], Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onPostExecute(String flag) {
		try {
			if (flag!=null && flag.equals("get_all_race_success")) {
				screen.refreshList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			screen.raceListView.hideLoading();
		}
	}
}
