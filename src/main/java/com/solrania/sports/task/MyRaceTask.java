package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.fragment.MyRaceFragment;
import com.solrania.sports.utils.HttpHelper;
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
import org.json.JSONException;
import org.json.JSONObject;

public class MyRaceTask extends AsyncTask<Void, String, String>{
	private Context context;
	com.solrania.sports.database.MyRaceDao raceStore = new com.solrania.sports.database.MyRaceDao();
	private MyRaceFragment screen;
	
	public MyRaceTask(WXEntryActivity context, MyRaceFragment screen) {
		this.context = context;
		this.screen = screen;
	}
	
	@Override
	protected void onPreExecute() {
		this.screen.raceListView.showLoading();
	}

	@Override
	protected String doInBackground(Void... params) {
		String flag = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("uid",AppConfig.userId));
			values.add(new BasicNameValuePair("token",AppConfig.getDailyToken()));

			
			String url = HttpHelper.server + "/races/info-mine";
			HttpEntity entity = HttpHelper.post(url, values);
			if(entity != null){
				String responseJson = EntityUtils.toString(entity,"UTF-8");
				JSONObject err = new JSONObject(responseJson);
				if(err.has("msg")){
					publishProgress(err.getString("msg"));
					flag = "get_my_race_failure";
				}else {
					screen.parseJson(err);
					raceStore.clear();
					raceStore.saveMyRaceInfo();
					raceStore.saveMyJoinedRaces(screen.raceList);
					screen.raceList.clear();
					flag = "get_my_race_success";
				}
			}else{
				publishProgress(MyApplication.networkErrorMessage);
				flag = "get_my_race_failure";
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
			publishProgress("jsonErr");
		} catch (IOException e1) {
			e1.printStackTrace();
			publishProgress("jsonErr");
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress("jsonErr");
		}
		return flag;
	}

	@Override
	protected void onProgressUpdate(String... message) {
		if(message[0].equals("jsonErr")){
			screen.raceListView.hideLoading();
		}else {
			Toast.makeText(context, message[0], Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(String flag) {
		try {
			if (flag!=null && flag.equals("get_my_race_success")) {
				screen.winPercentage = (int)((float)AppConfig.raceWins / AppConfig.raceCount * 100.0F);
				screen.winPercentageView.setProgress(screen.winPercentage);
				screen.winPercentNum.setText(new StringBuilder(String.valueOf(screen.winPercentage)).append("%").toString());
				screen.level.setText("竞赛等级："+AppConfig.raceLevel);
				screen.fight.setText("战："+AppConfig.raceCount + " 场");
				screen.win.setText("胜："+AppConfig.raceWins + " 场");
				screen.lose.setText("负："+AppConfig.raceLosses + " 场");
				screen.reloadRaces();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			screen.raceListView.hideLoading();
		}
	}
	
	
}
